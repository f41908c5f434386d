/*
 * Two Integer and two String fields, read-only and filled by Gson. The Integers are null when
 * absent, so unboxing them without a check throws NullPointerException.
 */
package com.cloud.api.bean;

public class BagOrderCancelPreviewInfo extends BaseBean {

    private Integer isCancelable;
    private Integer refundableDeposit;
    private String explain;
    private String cancelTime;

    public Integer getIsCancelable() {
        return isCancelable;
    }

    public Integer getRefundableDeposit() {
        return refundableDeposit;
    }

    public String getExplain() {
        return explain;
    }

    public String getCancelTime() {
        return cancelTime;
    }
}
