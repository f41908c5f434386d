/*
 * Identifies a device channel by a serial string plus an Integer channel number; the number reads
 * null when unset, not zero.
 */
package com.cloud.api.bean;

public class EzvizDevice extends BaseBean {

    private Integer channelNo;
    private String deviceSerial;

    public Integer getChannelNo() {
        return channelNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setChannelNo(Integer channelNo) {
        this.channelNo = channelNo;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
