/*
 * Groups counts of activities, collections, coupons, locks, parking bills and vehicles with an
 * account amount, each a boxed Integer that stays null when its key is absent.
 */
package com.cloud.api.bean;

/**
 * <p>车、券、锁的数量，停车缴费单条数</p>
 */
public class VariousInfo extends BaseBean {

    /**
     * None of these counts is turned into zero on null, so code that adds or shows them must
     * handle null.
     */
    private Integer activityNum;
    /**
     * 账户余额
     */
    private Integer amount;
    private Integer collectionNum;
    /**
     * 优惠券条数
     */
    private Integer couponNum;
    /**
     * 车锁条数
     */
    private Integer lockNum;
    /**
     * 停车缴费单条数
     */
    private Integer parkingBillNum;
    private Integer vehicleNum;

    public Integer getActivityNum() {
        return activityNum;
    }

    /**
     * amount has no SerializedName here, so it binds straight to the JSON key amount, the same key
     * UserInfo reads into its balance field.
     */
    public Integer getAmount() {
        return amount;
    }

    public Integer getCollectionNum() {
        return collectionNum;
    }

    public Integer getCouponNum() {
        return couponNum;
    }

    public Integer getLockNum() {
        return lockNum;
    }

    public Integer getParkingBillNum() {
        return parkingBillNum;
    }

    public Integer getVehicleNum() {
        return vehicleNum;
    }

    public void setActivityNum(Integer activityNum) {
        this.activityNum = activityNum;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCollectionNum(Integer collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCouponNum(Integer couponNum) {
        this.couponNum = couponNum;
    }

    public void setLockNum(Integer lockNum) {
        this.lockNum = lockNum;
    }

    public void setParkingBillNum(Integer parkingBillNum) {
        this.parkingBillNum = parkingBillNum;
    }

    public void setVehicleNum(Integer vehicleNum) {
        this.vehicleNum = vehicleNum;
    }
}
