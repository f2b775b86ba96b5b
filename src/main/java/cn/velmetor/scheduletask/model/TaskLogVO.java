/*
 * One run log entry of a task, with its time and result.
 */
package cn.velmetor.scheduletask.model;

import lombok.Data;

/**
 * 任务运行日志
 */
@Data
public class TaskLogVO {

    private String id;
    private Long runTime;
    private Integer runResult;
    private String description;
}
