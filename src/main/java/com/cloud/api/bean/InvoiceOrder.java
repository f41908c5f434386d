/*
 * An abstract base that a subclass must complete with a record id and a record number; Gson cannot
 * create it directly. Only choose and enable have setters, so they can be toggled after parsing,
 * while groupIdStr, invoiceAmount and merchantId are read-only.
 */
package com.cloud.api.bean;

public abstract class InvoiceOrder extends BaseBean {

    private boolean choose;
    private boolean enable;
    private String groupIdStr;
    private Integer invoiceAmount;
    private String merchantId;

    public boolean isChoose() {
        return choose;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getGroupIdStr() {
        return groupIdStr;
    }

    public Integer getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * 记录ID
     */
    public abstract int getRecordId();

    /**
     * 记录编号
     */
    public abstract String getRecordNo();
}
