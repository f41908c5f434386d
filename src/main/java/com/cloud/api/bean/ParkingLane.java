/*
 * Holds one lane of a parking lot: its id and name, the parkId of the lot it belongs to, and two
 * EzvizDevice references, one kept as the video device and one as the voice device.
 */
package com.cloud.api.bean;

/**
 * 停车场通道
 */
public class ParkingLane extends BaseBean {

    /**
     * laneId and parkId are primitive long, so a missing key reads as 0, not null, unlike the
     * boxed Long parkId in ParkingInfo.
     */
    private long laneId;// 通道ID
    private String laneName;// 通道名称
    private long parkId;// 通道所属的停车场 id
    private EzvizDevice videoDevice;
    private EzvizDevice voiceDevice;

    public long getLaneId() {
        return laneId;
    }

    public String getLaneName() {
        return laneName;
    }

    public long getParkId() {
        return parkId;
    }

    public EzvizDevice getVideoDevice() {
        return videoDevice;
    }

    public EzvizDevice getVoiceDevice() {
        return voiceDevice;
    }

    public void setLaneId(long laneId) {
        this.laneId = laneId;
    }

    public void setLaneName(String laneName) {
        this.laneName = laneName;
    }

    public void setParkId(long parkId) {
        this.parkId = parkId;
    }

    public void setVideoDevice(EzvizDevice videoDevice) {
        this.videoDevice = videoDevice;
    }

    public void setVoiceDevice(EzvizDevice voiceDevice) {
        this.voiceDevice = voiceDevice;
    }
}
