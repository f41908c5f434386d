/*
 * Describes a purchasable monthly bag, extending BasePackage with a rule id, the allowed and
 * default start times, and a default end time, with every time held as an unparsed string.
 */
package com.cloud.api.bean;

/**
 * 可购买的月包信息
 */
public class BagPackage extends BasePackage {
    private String defaultEndTime;
    private String defaultStartTime;
    /**
     * Nothing here checks that the min start precedes the max start or that the default start lies
     * between them; these strings are stored exactly as given.
     */
    private String maxStartTime;
    private String minStartTime;
    private long ruleId;
    public String getDefaultEndTime() {
        return defaultEndTime;
    }

    public String getDefaultStartTime() {
        return defaultStartTime;
    }

    public String getMaxStartTime() {
        return maxStartTime;
    }

    public String getMinStartTime() {
        return minStartTime;
    }

    public long getRuleId() {
        return ruleId;
    }

    public void setDefaultEndTime(String defaultEndTime) {
        this.defaultEndTime = defaultEndTime;
    }

    public void setDefaultStartTime(String defaultStartTime) {
        this.defaultStartTime = defaultStartTime;
    }

    public void setMaxStartTime(String maxStartTime) {
        this.maxStartTime = maxStartTime;
    }

    public void setMinStartTime(String minStartTime) {
        this.minStartTime = minStartTime;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }
}
