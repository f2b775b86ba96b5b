/*
 * Task creation input; the test expects code 400 when fullName is null.
 */
package cn.velmetor.scheduletask.model;

import lombok.Data;

/**
 * 创建任务表单
 */
@Data
public class TaskCrForm {

    private String fullName;
    private String cron;
    private String handlerName;
}
