/*
 * Describes one monthly bag order. It inherits the order number, payment strings and arrears
 * fields from OrderBean, and adds the bag's id, state, dates, berth, plate and parking group.
 * Yes/no flags are held as nullable Integer codes: canReBag turns one of them into a boolean,
 * while the others are returned raw. Dates stay as strings and are not parsed.
 */
package com.cloud.api.bean;

/**
 * 月包订单信息
 */

public class BagOrderInfo extends OrderBean {

    /**
     * 是否可重购
     */
    private Integer canReBag;


    private String bagDescribe;
    private String bagId;
    private Integer bagState;
    private String berthNo;
    private Integer cancelBagState;
    private String endDate;
    /**
     * isComingDue and isRenewable are raw Integer codes with no boolean helper, so callers must
     * handle null themselves.
     */
    private Integer isComingDue;
    private Integer isRenewable;
    /**
     * The group id, plate colour and profit park id are primitives, so an unset value reads 0,
     * unlike the Integer flags above, which read null.
     */
    private long parkingGroupId;
    private String parkingGroupName;
    private int plateColor;
    private String plateNo;
    private long profitParkId;
    private String ruleId;
    private String startDate;
    private String validDate;

    /**
     * True only when the flag is present and equals 1, so null, 0 and 2 all give false. The null
     * check comes first because comparing with 1 unboxes the Integer, and unboxing null would
     * throw NullPointerException.
     */
    public boolean canReBag() {
        return null != canReBag && 1 == canReBag;
    }

    public String getBagDescribe() {
        return bagDescribe;
    }

    public String getBagId() {
        return bagId;
    }

    public Integer getBagState() {
        return bagState;
    }

    public String getBerthNo() {
        return berthNo;
    }

    /**
     * Raw form of the same flag, kept alongside canReBag() so that callers who need to tell null
     * apart from 0 still can.
     */
    public Integer getCanReBag() {
        return canReBag;
    }

    public Integer getCancelBagState() {
        return cancelBagState;
    }

    public String getEndDate() {
        return endDate;
    }

    public Integer getIsComingDue() {
        return isComingDue;
    }

    public Integer getIsRenewable() {
        return isRenewable;
    }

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

    public String getStartDate() {
        return startDate;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setBagDescribe(String bagDescribe) {
        this.bagDescribe = bagDescribe;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }

    public void setBagState(Integer bagState) {
        this.bagState = bagState;
    }

    public void setBerthNo(String berthNo) {
        this.berthNo = berthNo;
    }

    public void setCanReBag(Integer canReBag) {
        this.canReBag = canReBag;
    }

    public void setCancelBagState(Integer cancelBagState) {
        this.cancelBagState = cancelBagState;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsComingDue(Integer isComingDue) {
        this.isComingDue = isComingDue;
    }

    public void setIsRenewable(Integer isRenewable) {
        this.isRenewable = isRenewable;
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

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
