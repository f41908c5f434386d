/*
 * Holds one parking record as the server sends it, filled and written by Gson: record, park and
 * unique ids, plate and berth, start, end and period times kept as plain strings, amounts named
 * for totals paid, owed, discounted and prepaid, and coupon, arrears, complaint and
 * payment-history data. Nearly every field is boxed, so a key missing from the JSON leaves null
 * rather than zero. Two fields use JSON names that differ from their Java names. Two helpers turn
 * integer flags into booleans, and they treat null in opposite ways.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParkRecordInfo extends BaseBean {

    /**
     * Boxed fields like this one come back from their getters unchanged, so unboxing a value whose
     * key was absent throws NullPointerException; check for null first.
     */
    private Integer actualPaidTotal;
    private Integer agvParkState;
    private String arrearsId;
    /**
     * Nested arrears object, null when the JSON has no arrearsInfo key; arrearsId is a separate
     * string and is not checked against it here.
     */
    private ArrearsInfo arrearsInfo;
    private String berthNo;
    private Integer busiType;
    private String comment;
    private String commentTitle;
    private Integer complainState;
    private Coupon couponInfo;
    private Integer couponState;
    private Integer discount;
    private Integer discountTotal;
    private String feeErrorText;
    private Integer hasComplainInfo;
    private Integer hasLock;
    /**
     * No boolean helper exists for isFinished, so callers compare the raw Integer themselves and
     * must handle null.
     */
    private Integer isFinished;
    /**
     * Read through isSupportPayment(), which counts null as supported; getIsSupportPayment()
     * returns the raw value, so on a missing key the two give null and true.
     */
    private Integer isSupportPayment;
    /**
     * 停留时长
     */
    @SerializedName("delayTime")//服务器字段名为 delayTime
    private Integer lingerDuration;
    /**
     * Start, end and period times stay as the strings the server sent; nothing here parses or
     * orders them.
     */
    private String parkEndTime;
    private Long parkId;
    private String parkPeriodTime;
    private String parkStartTime;
    private Integer parkState;
    private Integer parkTime;
    private String parkingAddr;
    private String parkingCode;
    private String parkingName;
    private Integer parkingType;
    /**
     * May be null when the key is absent; unlike ParkingInfo.getPics, getPayRecords does not swap
     * in an empty list.
     */
    private List<BillPayRecordInfo> payRecords;
    private String payRuleDes;
    private String paySucComment;
    private Integer plateColor;
    private String plateNo;
    /**
     * 预交费用
     */
    @SerializedName("precharge")
    private Integer preCharge;
    /**
     * Primitive int, unlike the other numeric fields, so a missing key reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    private int recordId;
    private Integer shouldPayLeft;
    private Integer shouldPayTotal;
    private String stopPicture;
    private String uniqueId;

    public Integer getActualPaidTotal() {
        return actualPaidTotal;
    }

    public Integer getAgvParkState() {
        return agvParkState;
    }

    public String getArrearsId() {
        return arrearsId;
    }

    public ArrearsInfo getArrearsInfo() {
        return arrearsInfo;
    }

    public String getBerthNo() {
        return berthNo;
    }

    public Integer getBusiType() {
        return busiType;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public Integer getComplainState() {
        return complainState;
    }

    public Coupon getCouponInfo() {
        return couponInfo;
    }

    public Integer getCouponState() {
        return couponState;
    }

    public Integer getDiscount() {
        return discount;
    }

    public Integer getDiscountTotal() {
        return discountTotal;
    }

    public String getFeeErrorText() {
        return feeErrorText;
    }

    public Integer getHasComplainInfo() {
        return hasComplainInfo;
    }

    public Integer getHasLock() {
        return hasLock;
    }

    public Integer getIsFinished() {
        return isFinished;
    }

    public Integer getIsSupportPayment() {
        return isSupportPayment;
    }

    public Integer getLingerDuration() {
        return lingerDuration;
    }

    public String getParkEndTime() {
        return parkEndTime;
    }

    public Long getParkId() {
        return parkId;
    }

    public String getParkPeriodTime() {
        return parkPeriodTime;
    }

    public String getParkStartTime() {
        return parkStartTime;
    }

    public Integer getParkState() {
        return parkState;
    }

    public Integer getParkTime() {
        return parkTime;
    }

    public String getParkingAddr() {
        return parkingAddr;
    }

    public String getParkingCode() {
        return parkingCode;
    }

    public String getParkingName() {
        return parkingName;
    }

    public Integer getParkingType() {
        return parkingType;
    }

    public List<BillPayRecordInfo> getPayRecords() {
        return payRecords;
    }

    public String getPayRuleDes() {
        return payRuleDes;
    }

    public String getPaySucComment() {
        return paySucComment;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public Integer getPreCharge() {
        return preCharge;
    }

    public int getRecordId() {
        return recordId;
    }

    public Integer getShouldPayLeft() {
        return shouldPayLeft;
    }

    public Integer getShouldPayTotal() {
        return shouldPayTotal;
    }

    public String getStopPicture() {
        return stopPicture;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Only the exact value 1 gives true: 1 gives true, while null, 0 and 2 all give false.
     */
    public boolean hasComplainInfo() {
        return hasComplainInfo != null && hasComplainInfo == 1;
    }

    /**
     * Defaults to true: null or 1 give true, and any other value such as 0 or 2 gives false.
     */
    public boolean isSupportPayment() {
        return isSupportPayment == null || isSupportPayment == 1;
    }

    public void setActualPaidTotal(Integer actualPaidTotal) {
        this.actualPaidTotal = actualPaidTotal;
    }

    public void setAgvParkState(Integer agvParkState) {
        this.agvParkState = agvParkState;
    }

    public void setArrearsId(String arrearsId) {
        this.arrearsId = arrearsId;
    }

    public void setArrearsInfo(ArrearsInfo arrearsInfo) {
        this.arrearsInfo = arrearsInfo;
    }

    public void setBerthNo(String berthNo) {
        this.berthNo = berthNo;
    }

    public void setBusiType(Integer busiType) {
        this.busiType = busiType;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public void setComplainState(Integer complainState) {
        this.complainState = complainState;
    }

    public void setCouponInfo(Coupon couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setCouponState(Integer couponState) {
        this.couponState = couponState;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public void setDiscountTotal(Integer discountTotal) {
        this.discountTotal = discountTotal;
    }

    public void setFeeErrorText(String feeErrorText) {
        this.feeErrorText = feeErrorText;
    }

    public void setHasComplainInfo(Integer hasComplainInfo) {
        this.hasComplainInfo = hasComplainInfo;
    }

    public void setHasLock(Integer hasLock) {
        this.hasLock = hasLock;
    }

    public void setIsFinished(Integer isFinished) {
        this.isFinished = isFinished;
    }

    /**
     * Stores the raw value; setting null makes isSupportPayment() report true again.
     */
    public void setIsSupportPayment(Integer isSupportPayment) {
        this.isSupportPayment = isSupportPayment;
    }

    /**
     * Writes the field Gson binds to the JSON key delayTime, so on serialization this value goes
     * out under that key.
     */
    public void setLingerDuration(Integer lingerDuration) {
        this.lingerDuration = lingerDuration;
    }

    public void setParkEndTime(String parkEndTime) {
        this.parkEndTime = parkEndTime;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setParkPeriodTime(String parkPeriodTime) {
        this.parkPeriodTime = parkPeriodTime;
    }

    public void setParkStartTime(String parkStartTime) {
        this.parkStartTime = parkStartTime;
    }

    public void setParkState(Integer parkState) {
        this.parkState = parkState;
    }

    public void setParkTime(Integer parkTime) {
        this.parkTime = parkTime;
    }

    public void setParkingAddr(String parkingAddr) {
        this.parkingAddr = parkingAddr;
    }

    public void setParkingCode(String parkingCode) {
        this.parkingCode = parkingCode;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setParkingType(Integer parkingType) {
        this.parkingType = parkingType;
    }

    public void setPayRecords(List<BillPayRecordInfo> payRecords) {
        this.payRecords = payRecords;
    }

    public void setPayRuleDes(String payRuleDes) {
        this.payRuleDes = payRuleDes;
    }

    public void setPaySucComment(String paySucComment) {
        this.paySucComment = paySucComment;
    }

    public void setPlateColor(Integer plateColor) {
        this.plateColor = plateColor;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    /**
     * Writes the field bound to the lower-case JSON key precharge, so the key spelling differs
     * from the Java name.
     */
    public void setPreCharge(Integer preCharge) {
        this.preCharge = preCharge;
    }

    /**
     * Takes a primitive, so null cannot be passed; 0 is the value a record without a recordId key
     * already holds.
     */
    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setShouldPayLeft(Integer shouldPayLeft) {
        this.shouldPayLeft = shouldPayLeft;
    }

    public void setShouldPayTotal(Integer shouldPayTotal) {
        this.shouldPayTotal = shouldPayTotal;
    }

    public void setStopPicture(String stopPicture) {
        this.stopPicture = stopPicture;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
