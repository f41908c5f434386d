/*
 * Extends PlateInfo with limits and text for buying a monthly bag for a plate: a cap on the number
 * of months and two explanatory strings.
 */
package com.cloud.api.bean;

/**
 * 月包范围车牌
 */
public class BagPlateInfo extends PlateInfo {
    /**
     * 最多可购月数
     */
    private Integer canBagMonth;
    /**
     * 月数说明文案
     */
    private String explainMonth;
    /**
     * 月包起始日期文案说明
     */
    private String explainTime;

    /**
     * Returns null when no cap was supplied, so callers must not unbox it directly; no bound is
     * enforced on the value.
     */
    public Integer getCanBagMonth() {
        return canBagMonth;
    }

    public String getExplainMonth() {
        return explainMonth;
    }

    public String getExplainTime() {
        return explainTime;
    }

    public void setCanBagMonth(Integer canBagMonth) {
        this.canBagMonth = canBagMonth;
    }

    public void setExplainMonth(String explainMonth) {
        this.explainMonth = explainMonth;
    }

    public void setExplainTime(String explainTime) {
        this.explainTime = explainTime;
    }
}
