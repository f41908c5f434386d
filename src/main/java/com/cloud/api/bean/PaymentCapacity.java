/*
 * A String and an Integer, both read-only; an absent balance reads as null.
 */
package com.cloud.api.bean;

public class PaymentCapacity extends BaseBean {

    private String capacity;
    private Integer balance;

    public String getCapacity() {
        return capacity;
    }

    public Integer getBalance() {
        return balance;
    }
}
