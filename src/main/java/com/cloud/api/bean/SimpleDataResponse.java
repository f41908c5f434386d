/*
 * Response entity whose data holds a single string value.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 响应数据data中只有一个基本类型值的响应实体
 */
public class SimpleDataResponse extends BaseBean {
    /**
     * Through the Gson alternate name, a JSON key "url" is also read into this field during
     * deserialization.
     */
    @SerializedName(value = "", alternate = {"url"})
    private String stringValue;

    public String getStringValue() {
        return stringValue;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public SimpleDataResponse setStringValue(String stringValue) {
        this.stringValue = stringValue;
        return this;
    }
}
