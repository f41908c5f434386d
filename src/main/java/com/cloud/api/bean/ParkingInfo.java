/*
 * Describes one parking lot as the server sends it and Gson reads it: name, address, latitude and
 * longitude strings, business time and charging-rule text, counts of parking and booking spaces,
 * revenue and distance figures, integer capability flags, berths, pictures and a video device.
 * Integer fields stay boxed and are null when their key is absent. Three helpers turn flags into
 * booleans that read null as false. A separate isVisible flag starts true, and only JSON carrying
 * an isVisible key or a call to setVisible changes it.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ParkingInfo extends BaseBean {

    /**
     * May be null; getBerths returns the list as is, with no empty-list fallback like getPics has.
     */
    private List<Berth> berths;
    private String businessTime;
    /**
     * Read through canBeBaged(), which accepts two values, while getCanBeBaged returns the raw
     * Integer.
     */
    private Integer canBeBaged;
    private Integer canBeBooked;
    private Integer canBeCharge;
    private Integer chargeTotalNum;
    private String chargingRule;
    private Integer dayRevenue;
    private Integer distance;
    private Integer hasCoupon;
    private String invoiceExplain;
    private Integer isCollected;
    /**
     * Gson reads the JSON key isMostNearest into isNearest and writes it back under that key; a
     * key named isNearest would not be picked up.
     */
    @SerializedName("isMostNearest")//服务器字段名为 isMostNearest
    private Integer isNearest;//是否最近车位
    private Integer isOnline;
    private Integer isOperating;
    private Integer isShort;
    /**
     * Read through isSupportMultiple(), where only 1 counts as true.
     */
    private Integer isSupportMultiple;
    /**
     * Coordinates are kept as strings and may be null; they must be parsed before any distance or
     * map arithmetic.
     */
    private String latitude;
    private Integer leftBookSpaceNum;
    /**
     * Space counts are independent boxed values; nothing here keeps the remaining counts in step
     * with the totals.
     */
    private Integer leftParkingSpaceNum;
    private String longitude;
    private Integer monthRevenue;
    private Long parkId;
    private String parkingAddr;
    private String parkingName;
    private Integer parkingType;
    /**
     * Read through getPics, which never returns null.
     */
    private List<Pic> pics;
    private Integer sourceType;
    private Integer totalBookSpaceNum;
    private Integer totalParkingSpaceNum;
    private EzvizDevice videoDevice;

    /**
     * Gson builds this class through its implicit no-argument constructor, so this initializer
     * runs and the flag stays true unless the JSON sets it.
     */
    private boolean isVisible = true;

    /**
     * True only for 1 or 2: 1 and 2 give true, while null, 0 and 3 give false.
     */
    public boolean canBeBaged() {
        return canBeBaged != null && (canBeBaged == 1 || canBeBaged == 2);
    }

    public List<Berth> getBerths() {
        return berths;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public Integer getCanBeBaged() {
        return canBeBaged;
    }

    public Integer getCanBeBooked() {
        return canBeBooked;
    }

    public Integer getCanBeCharge() {
        return canBeCharge;
    }

    public Integer getChargeTotalNum() {
        return chargeTotalNum;
    }

    public String getChargingRule() {
        return chargingRule;
    }

    public Integer getDayRevenue() {
        return dayRevenue;
    }

    public Integer getDistance() {
        return distance;
    }

    public Integer getHasCoupon() {
        return hasCoupon;
    }

    public String getInvoiceExplain() {
        return invoiceExplain;
    }

    public Integer getIsCollected() {
        return isCollected;
    }

    public Integer getIsNearest() {
        return isNearest;
    }

    public Integer getIsOnline() {
        return isOnline;
    }

    public Integer getIsOperating() {
        return isOperating;
    }

    public Integer getIsShort() {
        return isShort;
    }

    public Integer getIsSupportMultiple() {
        return isSupportMultiple;
    }

    public String getLatitude() {
        return latitude;
    }

    public Integer getLeftBookSpaceNum() {
        return leftBookSpaceNum;
    }

    public Integer getLeftParkingSpaceNum() {
        return leftParkingSpaceNum;
    }

    public String getLongitude() {
        return longitude;
    }

    public Integer getMonthRevenue() {
        return monthRevenue;
    }

    public Long getParkId() {
        return parkId;
    }

    public String getParkingAddr() {
        return parkingAddr;
    }

    public String getParkingName() {
        return parkingName;
    }

    public Integer getParkingType() {
        return parkingType;
    }

    public List<Pic> getPics() {
        // On a null field this returns a new empty ArrayList on each call and leaves the field
        // null, so anything added to that list is lost; store a list with setPics instead.
        return pics == null ? new ArrayList<>() : pics;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public Integer getTotalBookSpaceNum() {
        return totalBookSpaceNum;
    }

    public Integer getTotalParkingSpaceNum() {
        return totalParkingSpaceNum;
    }

    public EzvizDevice getVideoDevice() {
        return videoDevice;
    }

    /**
     * Only the exact value 1 gives true; null and any other value give false.
     */
    public boolean isSupportMultiple() {
        return isSupportMultiple != null && isSupportMultiple == 1;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setBerths(List<Berth> berths) {
        this.berths = berths;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public void setCanBeBaged(Integer canBeBaged) {
        this.canBeBaged = canBeBaged;
    }

    public void setCanBeBooked(Integer canBeBooked) {
        this.canBeBooked = canBeBooked;
    }

    public void setCanBeCharge(Integer canBeCharge) {
        this.canBeCharge = canBeCharge;
    }

    public void setChargeTotalNum(Integer chargeTotalNum) {
        this.chargeTotalNum = chargeTotalNum;
    }

    public void setChargingRule(String chargingRule) {
        this.chargingRule = chargingRule;
    }

    public void setDayRevenue(Integer dayRevenue) {
        this.dayRevenue = dayRevenue;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setHasCoupon(Integer hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public void setInvoiceExplain(String invoiceExplain) {
        this.invoiceExplain = invoiceExplain;
    }

    public void setIsCollected(Integer isCollected) {
        this.isCollected = isCollected;
    }

    public void setIsNearest(Integer isNearest) {
        this.isNearest = isNearest;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsOperating(Integer isOperating) {
        this.isOperating = isOperating;
    }

    public void setIsShort(Integer isShort) {
        this.isShort = isShort;
    }

    public void setIsSupportMultiple(Integer isSupportMultiple) {
        this.isSupportMultiple = isSupportMultiple;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLeftBookSpaceNum(Integer leftBookSpaceNum) {
        this.leftBookSpaceNum = leftBookSpaceNum;
    }

    public void setLeftParkingSpaceNum(Integer leftParkingSpaceNum) {
        this.leftParkingSpaceNum = leftParkingSpaceNum;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMonthRevenue(Integer monthRevenue) {
        this.monthRevenue = monthRevenue;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setParkingAddr(String parkingAddr) {
        this.parkingAddr = parkingAddr;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setParkingType(Integer parkingType) {
        this.parkingType = parkingType;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setTotalBookSpaceNum(Integer totalBookSpaceNum) {
        this.totalBookSpaceNum = totalBookSpaceNum;
    }

    public void setTotalParkingSpaceNum(Integer totalParkingSpaceNum) {
        this.totalParkingSpaceNum = totalParkingSpaceNum;
    }

    public void setVideoDevice(EzvizDevice videoDevice) {
        this.videoDevice = videoDevice;
    }

    /**
     * Follows the boolean bean pair with isVisible(); no other method in the class reads or
     * changes the flag.
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Static nested type, so it can be created without an enclosing ParkingInfo, as happens for
     * each element of pics.
     */
    public static class Pic {
        /**
         * Picture address stored exactly as sent; it may be null.
         */
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
