package com.cloud.api.bean;

public class UnusableMerchantCouponList<T> extends BaseBean {
}
