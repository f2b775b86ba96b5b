/*
 * One task list row: name, cron, handler and enabled flag.
 */
package cn.velmetor.scheduletask.model;

import lombok.Data;

/**
 * 任务列表项
 */
@Data
public class TaskVO {

    private String id;
    private String fullName;
    private String cron;
    private String handlerName;
    private Integer enabledMark;
}
