/*
 * Package order data that PayProcessDialog passes field by field to the server's createOrder call,
 * together with the chosen pay method.
 */
package com.hikvision.park.common.pay.param;

/**
 * What a package order is created with.
 */
public class BagPayParam {
    public long ruleId;
    public int duration;
    public long parkingGroupId;
    public int profitParkId;
    public String plateNo;
    public int plateColor;
    /**
     * The package renewed, or empty for a new one.
     */
    public String bagId;
    public String startTime;
}
