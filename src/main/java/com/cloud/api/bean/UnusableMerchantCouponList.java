/*
 * A generic page: Gson takes the list's element type from T as given in the declared type, and
 * absent fields stay null.
 */
package com.cloud.api.bean;

import java.util.List;

/**
 * A page of a merchant's coupon batches.
 */
public class UnusableMerchantCouponList<T> extends BaseBean {

    private List<T> list;
    private Integer hasNextPage;

    public List<T> getList() {
        return list;
    }

    public Integer getHasNextPage() {
        return hasNextPage;
    }
}
