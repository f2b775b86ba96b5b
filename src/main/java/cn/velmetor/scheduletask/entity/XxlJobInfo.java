/*
 * A scheduler job with its own integer id, tied to a task through taskId.
 */
package cn.velmetor.scheduletask.entity;

import lombok.Data;

/**
 * 调度中的任务
 */
@Data
public class XxlJobInfo {

    private Integer id;
    private String taskId;
    private String jobDesc;
    private String scheduleConf;
    private String executorHandler;
    private Integer triggerStatus;
}
