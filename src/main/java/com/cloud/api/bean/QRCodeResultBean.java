/*
 * Carries the data returned for a QR code: the code text, a business type, a lock code, a park id
 * and optional activity details, each left null when its key is absent.
 */
package com.cloud.api.bean;

public class QRCodeResultBean extends BaseBean {
    private ActivityCodeInfo activityInfo;
    /**
     * A raw Integer with no helper here, so callers compare its values themselves; ParkRecordInfo
     * carries a field of the same name.
     */
    private Integer busiType;
    private String lockCode;
    private Long parkId;
    private String qrCode;

    public ActivityCodeInfo getActivityInfo() {
        return activityInfo;
    }

    public Integer getBusiType() {
        return busiType;
    }

    public String getLockCode() {
        return lockCode;
    }

    public Long getParkId() {
        return parkId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setActivityInfo(ActivityCodeInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setBusiType(Integer busiType) {
        this.busiType = busiType;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
