/*
 * One read-only String field, null when absent.
 */
package com.cloud.api.bean;

public class InvoiceURL extends BaseBean {

    private String invoiceURL;

    public String getInvoiceURL() {
        return invoiceURL;
    }
}
