/*
 * Paging query input, starting at page 1 with 20 rows per page.
 */
package cn.velmetor.base;

import lombok.Data;

/**
 * 分页查询条件
 */
@Data
public class Pagination {

    private long currentPage = 1;
    private long pageSize = 20;
    private String keyword = "";
}
