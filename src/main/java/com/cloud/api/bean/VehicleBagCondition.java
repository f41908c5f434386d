/*
 * Holds an arrears state, a bag id and an explanation text.
 */
package com.cloud.api.bean;

public class VehicleBagCondition extends BaseBean {

    /**
     * A primitive int, so an absent key reads as 0, the same as an explicit 0.
     */
    private int arrearsState;// 欠费状态
    private String bagId;
    private String explain;// 说明

    public int getArrearsState() {
        return arrearsState;
    }

    public String getBagId() {
        return bagId;
    }

    public String getExplain() {
        return explain;
    }

    public void setArrearsState(int arrearsState) {
        this.arrearsState = arrearsState;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
