/*
 * Sent through updateTask; the test sends 0 and then reads trigger status 0 back.
 */
package cn.velmetor.scheduletask.model;

import lombok.Data;

/**
 * 启动(enabledMark为1)或从调度中删除(为0)任务
 */
@Data
public class UpdateTaskModel {

    private String taskId;
    private Integer enabledMark;
}
