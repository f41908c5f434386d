/*
 * Holds five text fields and an Integer status that Gson sets by field name. With no setters or
 * constructor, deserialization is the only way they get values, and an absent status reads as
 * null.
 */
package com.cloud.api.bean;

public class ActivityCodeDetailInfo extends BaseBean {

    private String activityCode;
    private String activityName;
    private String validTime;
    private String activityDescription;
    private String activityStores;
    private Integer activityStatus;

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getValidTime() {
        return validTime;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public String getActivityStores() {
        return activityStores;
    }

    public Integer getActivityStatus() {
        return activityStatus;
    }
}
