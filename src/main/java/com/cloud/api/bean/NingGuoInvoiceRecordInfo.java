/*
 * Holds one invoice application record: ids for the application, the invoice and the underlying
 * record, the apply time, and the amount and the state, each in both numeric and display-text
 * form.
 */
package com.cloud.api.bean;

import java.io.Serializable;

/**
 * Declares Serializable itself and sets no serialVersionUID, so Java derives one from the class
 * shape. Adding or removing fields therefore changes it and breaks copies that were serialized
 * earlier.
 */
public class NingGuoInvoiceRecordInfo extends BaseBean implements Serializable {

    private Long applyId;
    private String applyTime;
    private String busiTypeText;
    /**
     * The numeric amount and its text are separate fields that nothing keeps in step, so setting
     * one does not update the other. The same holds for invoiceState and invoiceStateText.
     */
    private Integer invoiceAmount;
    private String invoiceAmountText;
    private Long invoiceId;
    private Integer invoiceState;
    private String invoiceStateText;
    private Long recordId;

    public Long getApplyId() {
        return applyId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getBusiTypeText() {
        return busiTypeText;
    }

    public Integer getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceAmountText() {
        return invoiceAmountText;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    public Integer getInvoiceState() {
        return invoiceState;
    }

    public String getInvoiceStateText() {
        return invoiceStateText;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setApplyId(Long applyId) {
        this.applyId = applyId;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setBusiTypeText(String busiTypeText) {
        this.busiTypeText = busiTypeText;
    }

    public void setInvoiceAmount(Integer invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setInvoiceAmountText(String invoiceAmountText) {
        this.invoiceAmountText = invoiceAmountText;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceState(Integer invoiceState) {
        this.invoiceState = invoiceState;
    }

    public void setInvoiceStateText(String invoiceStateText) {
        this.invoiceStateText = invoiceStateText;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }
}
