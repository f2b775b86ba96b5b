/*
 * Log query that adds sort, result and time filters to the paging fields; equals and hashCode also
 * compare the inherited paging fields.
 */
package cn.velmetor.scheduletask.model;

import cn.velmetor.base.Pagination;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 任务日志查询条件
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TaskPage extends Pagination {

    private String sort = "desc";
    private String sidx = "";
    private Integer runResult;
    private Long startTime;
    private Long endTime;
}
