/*
 * Batch bill payment data handed to PayProcessDialog, which sends the order numbers, coupon code
 * and business type when it creates the order.
 */
package com.hikvision.park.common.pay.model;

import java.util.List;

/**
 * What a batch bill order is created with: the arrears paid and their total.
 */
public class PayParams {
    public List<String> orderNoList;
    public int payAmount;
    /**
     * The order's business type.
     */
    public int busiType;
    /**
     * The coupon code used, empty for none.
     */
    public String couponCode;
}
