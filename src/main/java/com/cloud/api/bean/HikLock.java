/*
 * Two read-only String fields, null when absent, with no setters.
 */
package com.cloud.api.bean;

public class HikLock extends BaseBean {

    private String lockCode;
    private String lockAddr;

    public String getLockCode() {
        return lockCode;
    }

    public String getLockAddr() {
        return lockAddr;
    }
}
