package com.cloud.api.bean;

import java.util.List;

/**
 * A page of a merchant's coupon batches, and how many of its batches can no longer be given.
 */
public class UnusableMerchantCouponList<T> extends BaseBean {

    private List<T> list;
    private Integer hasNextPage;
    private Integer unusableNum;

    public List<T> getList() {
        return list;
    }

    public Integer getHasNextPage() {
        return hasNextPage;
    }

    public Integer getUnusableNum() {
        return unusableNum;
    }
}
