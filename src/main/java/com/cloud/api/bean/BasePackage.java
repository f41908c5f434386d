/*
 * Two read-only Integer fields, null when the server omits them.
 */
package com.cloud.api.bean;

public class BasePackage extends BaseBean {

    private Integer duration;
    private Integer price;

    public Integer getDuration() {
        return duration;
    }

    public Integer getPrice() {
        return price;
    }
}
