/*
 * Wraps one handler name as listed by the schedule service.
 */
package cn.velmetor.scheduletask.entity;

import lombok.Data;

/**
 * 处理方法
 */
@Data
public class HandlerNameEntity {

    private String handlerName;
}
