/*
 * Ten read-only fields: five Integer, four String and a Long, all boxed, so absent numbers are
 * null. With the adapters from createGson, a quantity sent as "3" or as 3.0 reads as 3, and parkId
 * takes the full long range, so values above Integer.MAX_VALUE survive.
 */
package com.cloud.api.bean;

public class MerchantCoupon extends BaseBean {

    private Integer batchId;
    private String couponName;
    private String typeName;
    private Integer remainingQty;
    private Integer usedQty;
    private String issuePeriod;
    private String couponUseValidity;
    private Integer dailyRestQty;
    private Integer price;
    private Long parkId;

    public Integer getBatchId() {
        return batchId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getTypeName() {
        return typeName;
    }

    public Integer getRemainingQty() {
        return remainingQty;
    }

    public Integer getUsedQty() {
        return usedQty;
    }

    public String getIssuePeriod() {
        return issuePeriod;
    }

    public String getCouponUseValidity() {
        return couponUseValidity;
    }

    public Integer getDailyRestQty() {
        return dailyRestQty;
    }

    public Integer getPrice() {
        return price;
    }

    public Long getParkId() {
        return parkId;
    }
}
