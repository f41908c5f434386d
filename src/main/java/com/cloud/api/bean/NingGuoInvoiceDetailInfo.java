/*
 * No fields of its own: parsing it keeps only successMsg.
 */
package com.cloud.api.bean;

public class NingGuoInvoiceDetailInfo extends BaseBean {
}
