/*
 * Carries one activity code record as a mutable bean on top of BaseBean, holding the activity's
 * id, name, status, store, explanatory text, nickname and two time values. Every field is a
 * wrapper type or a String, so any value the source leaves out reads back as null rather than
 * zero. The two times stay as strings and are neither parsed nor checked here.
 */
package com.cloud.api.bean;

public class ActivityCodeInfo extends BaseBean {

    private Long activityId;
    private String activityName;
    /**
     * Status is kept as a raw Integer code that this class gives no meaning to, so callers compare
     * the numbers themselves.
     */
    private Integer activityStatus;
    private String activityStore;
    private String chargeOffTime;
    private String explain;
    private String nickName;
    private String validTime;

    public Long getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public Integer getActivityStatus() {
        return activityStatus;
    }

    public String getActivityStore() {
        return activityStore;
    }

    public String getChargeOffTime() {
        return chargeOffTime;
    }

    public String getExplain() {
        return explain;
    }

    public String getNickName() {
        return nickName;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityStatus(Integer activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setActivityStore(String activityStore) {
        this.activityStore = activityStore;
    }

    public void setChargeOffTime(String chargeOffTime) {
        this.chargeOffTime = chargeOffTime;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
