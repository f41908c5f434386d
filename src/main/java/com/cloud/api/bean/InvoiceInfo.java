/*
 * A read-only record of nine String and three Integer fields, all set by Gson. When read with the
 * Gson from createGson, a number sent as text such as "2" or as 2.0 still reads as 2, and an empty
 * string reads as null.
 */
package com.cloud.api.bean;

public class InvoiceInfo extends BaseBean {

    /**
     * The Integer fields hold null when absent, so compare them with equals or check for null
     * before unboxing.
     */
    private Integer invoiceStatus;
    private String invoiceCompleteTime;
    private String email;
    private String invoiceTitle;
    private String invoiceContent;
    private Integer invoiceAmount;
    private Integer invoiceTitleType;
    private String invoiceRequestTime;
    private String taxpayerId;
    private String invoiceId;
    private String invoiceNo;
    private String resendInvoiceURL;

    public Integer getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getInvoiceCompleteTime() {
        return invoiceCompleteTime;
    }

    public String getEmail() {
        return email;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public Integer getInvoiceAmount() {
        return invoiceAmount;
    }

    public Integer getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public String getInvoiceRequestTime() {
        return invoiceRequestTime;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getResendInvoiceURL() {
        return resendInvoiceURL;
    }
}
