package com.cloud.api.bean;

import java.io.Serializable;

/**
 * 车辆车库信息
 */
public class BagableParkingGroup implements Serializable {
    /**
     * Not a BaseBean, so it cannot be the T of the BaseApiClient transformers. Its ids and plateColor
     * are primitives that read 0 when unset.
     */
    private long parkingGroupId;
    private String parkingGroupName;
    private int plateColor;
    private String plateNo;
    private long profitParkId;
    public long getParkingGroupId() {
        return parkingGroupId;
    }

    public String getParkingGroupName() {
        return parkingGroupName;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public long getProfitParkId() {
        return profitParkId;
    }

    public void setParkingGroupId(long parkingGroupId) {
        this.parkingGroupId = parkingGroupId;
    }

    public void setParkingGroupName(String parkingGroupName) {
        this.parkingGroupName = parkingGroupName;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setProfitParkId(long profitParkId) {
        this.profitParkId = profitParkId;
    }
}
