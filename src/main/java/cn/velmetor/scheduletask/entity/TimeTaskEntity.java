/*
 * A stored timed task: name, cron expression, handler and enabled flag.
 */
package cn.velmetor.scheduletask.entity;

import lombok.Data;

/**
 * 定时任务
 */
@Data
public class TimeTaskEntity {

    private String id;
    private String fullName;
    private String cron;
    private String handlerName;
    private Integer enabledMark;
}
