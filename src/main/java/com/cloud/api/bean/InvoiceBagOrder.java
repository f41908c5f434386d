/*
 * Adapts a monthly bag order to InvoiceOrder. It stores the order's id, number, state, package
 * name and times, and answers the inherited record id and record number queries from the order id
 * and order number. Times stay as strings.
 */
package com.cloud.api.bean;

public class InvoiceBagOrder extends InvoiceOrder {
    //月卡起始时间
    private String  bagStartMonth;
    //结束时间
    private String  endTime;
    //月卡全名
    private String  bagPackageStr;
    //订单id
    private Integer orderId;
    //订单编号
    private String  orderNo;
    //订单状态
    private Integer orderState;
    //开始时间
    private String  startTime;
    //购买时间
    private String  purchaseTime;

    public String getBagPackageStr() {
        return bagPackageStr;
    }

    public String getBagStartMonth() {
        return bagStartMonth;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * 记录ID
     */
    @Override
    public int getRecordId() {
        // Unboxes orderId into an int, so orderId must be set first, because a null value makes
        // this throw NullPointerException. An orderId of 42 gives a record id of 42.
        return orderId;
    }

    /**
     * 记录编号
     */
    @Override
    public String getRecordNo() {
        // Returns the same value as getOrderNo, so the order number doubles as the invoice record
        // number.
        return orderNo;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setBagPackageStr(String bagPackageStr) {
        this.bagPackageStr = bagPackageStr;
    }

    public void setBagStartMonth(String bagStartMonth) {
        this.bagStartMonth = bagStartMonth;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

}
