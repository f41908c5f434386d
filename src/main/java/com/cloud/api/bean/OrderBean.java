/*
 * Base for order responses. It holds the order number, the arrears state with its explanation, and
 * payment data for two channels, one as a string and one as a WxPayReq object; BagOrderInfo builds
 * on it.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

public class OrderBean extends BaseBean {

    private String      alipayOrderStr;
    private Integer     arrearsState;
    private String      explain;
    private String      orderNo;
    /**
     * Gson maps the JSON key wxOrderStr onto this field, so renaming the Java field leaves the
     * wire name unchanged, while dropping the annotation would make Gson look for wxPayReq
     * instead.
     */
    @SerializedName("wxOrderStr")
    private WxPayReq wxPayReq;

    public String getAlipayOrderStr() {
        return alipayOrderStr;
    }

    public Integer getArrearsState() {
        return arrearsState;
    }

    public String getExplain() {
        return explain;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public WxPayReq getWxPayReq() {
        return wxPayReq;
    }

    public void setAlipayOrderStr(String alipayOrderStr) {
        this.alipayOrderStr = alipayOrderStr;
    }

    public void setArrearsState(Integer arrearsState) {
        this.arrearsState = arrearsState;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setWxPayReq(WxPayReq wxPayReq) {
        this.wxPayReq = wxPayReq;
    }
}
