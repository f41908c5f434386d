/*
 * A single primitive int, so an absent value reads as 0, not null.
 */
package com.cloud.api.bean;

public class OrderState extends BaseBean {

    private int orderState;

    public int getOrderState() {
        return orderState;
    }
}
