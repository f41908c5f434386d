/*
 * Pairs an Integer arrears state with explanatory text on top of BaseBean; both read null when
 * unset, and the state code is not interpreted here.
 */
package com.cloud.api.bean;

public class BagArrearsInfo extends BaseBean {

    private Integer arrearsState;
    private String explain;

    public Integer getArrearsState() {
        return arrearsState;
    }

    public String getExplain() {
        return explain;
    }

    public void setArrearsState(Integer arrearsState) {
        this.arrearsState = arrearsState;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
