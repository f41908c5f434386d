/*
 * Holds one monthly bag purchase record as a BaseBean: order number and state, package text,
 * payment type, price, refund, purchase time and validity, each readable and writable on its own.
 */
package com.cloud.api.bean;

public class BagRecord extends BaseBean {

    private String bagPackage;
    private String orderNo;
    /**
     * Order state is an unexplained Integer code that is passed through as is.
     */
    private Integer orderState;
    private String payType;
    /**
     * Price and refund are Integer amounts whose unit is not set here. Both read null when absent,
     * and nothing ties the refund to the price or bounds it by the price.
     */
    private Integer price;
    private String purchaseTime;
    private Integer refundMoney;
    private String validDate;

    public String getBagPackage() {
        return bagPackage;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public String getPayType() {
        return payType;
    }

    public Integer getPrice() {
        return price;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public Integer getRefundMoney() {
        return refundMoney;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setBagPackage(String bagPackage) {
        this.bagPackage = bagPackage;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setRefundMoney(Integer refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
