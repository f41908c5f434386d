/*
 * A String and a boxed Integer, both read-only; the Integer is null when absent.
 */
package com.cloud.api.bean;

public class PlateInfo extends BaseBean {

    private String plateNo;
    private Integer plateColor;

    public String getPlateNo() {
        return plateNo;
    }

    public Integer getPlateColor() {
        return plateColor;
    }
}
