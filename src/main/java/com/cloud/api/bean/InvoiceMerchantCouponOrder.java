/*
 * Extends BaseBean directly, not InvoiceOrder, and declares no fields.
 */
package com.cloud.api.bean;

public class InvoiceMerchantCouponOrder extends BaseBean {
}
