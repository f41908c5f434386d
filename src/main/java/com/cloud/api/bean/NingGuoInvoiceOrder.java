/*
 * Holds selection flags and an amount much like InvoiceOrder but extends BaseBean directly, so it
 * is not an InvoiceOrder, and its recordId is a Long rather than an int. Besides the read-only
 * fields, only enable and choose can be changed after parsing.
 */
package com.cloud.api.bean;

public class NingGuoInvoiceOrder extends BaseBean {

    private Long recordId;
    /**
     * These primitive booleans default to false when the JSON omits them, unlike the boxed numbers
     * beside them, which default to null.
     */
    private boolean enable;
    private boolean choose;
    private Long invoiceSubjectId;
    private Integer invoiceAmount;
    private String billNo;
    private Integer busiType;
    private String busiTypeText;
    private String invoiceSubject;
    private String rate;
    private String bargainMonth;
    private String purchaseTime;
    private String plateNo;
    private String parkingName;

    public Long getRecordId() {
        return recordId;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isChoose() {
        return choose;
    }

    public Long getInvoiceSubjectId() {
        return invoiceSubjectId;
    }

    public Integer getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getBillNo() {
        return billNo;
    }

    public Integer getBusiType() {
        return busiType;
    }

    public String getBusiTypeText() {
        return busiTypeText;
    }

    public String getInvoiceSubject() {
        return invoiceSubject;
    }

    public String getRate() {
        return rate;
    }

    public String getBargainMonth() {
        return bargainMonth;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
