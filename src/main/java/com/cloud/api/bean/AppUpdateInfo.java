/*
 * A mutable holder in which every field except isForce and needUpdate is a String, and each field
 * has a setter. Being Serializable, it can travel in an Intent or a Bundle. It extends no
 * BaseBean, so it cannot be the T of BaseApiClient's transformers and has no successMsg. Until
 * set, needUpdate is false, isForce is 0 and the strings are null.
 */
package com.cloud.api.bean;

import java.io.Serializable;

/**
 * Built on the device from the update SDK's answer; not a server bean.
 */
public class AppUpdateInfo implements Serializable {

    private boolean needUpdate;
    private String apkMd5;
    private String apkName;
    private String downloadUrl;
    private String updateLog;
    private int isForce;
    private String versionCode;
    private String versionName;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public String getApkName() {
        return apkName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
