/*
 * Holds one page of list data from the server; hasNextPage is boxed and may be null.
 */
package com.cloud.api.response;

import com.cloud.api.bean.BaseBean;

import java.util.List;

/**
 * One page of a list: its items and whether another page follows (hasNextPage 1).
 */
public class ApiResponse<T> extends BaseBean {

    private List<T> list;
    private Integer hasNextPage;

    public List<T> getList() {
        return list;
    }

    public Integer getHasNextPage() {
        return hasNextPage;
    }
}
