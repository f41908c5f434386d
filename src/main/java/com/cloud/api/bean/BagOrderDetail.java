/*
 * Two lists whose element types Gson takes from the generic field types; an absent list stays
 * null.
 */
package com.cloud.api.bean;

import java.util.List;

public class BagOrderDetail extends BaseBean {

    private List<ParkingInfo> parkingInfos;
    private List<BagRecord> bagRecords;

    public List<ParkingInfo> getParkingInfos() {
        return parkingInfos;
    }

    public List<BagRecord> getBagRecords() {
        return bagRecords;
    }
}
