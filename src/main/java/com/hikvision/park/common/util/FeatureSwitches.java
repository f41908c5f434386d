/*
 * Fixed answers the rest of the app asks before showing a feature: coupons, parking locks, booking
 * and withholding are off, while activity codes, package management and invoices are on. Changing
 * a switch means editing its return value.
 */
package com.hikvision.park.common.util;

/**
 * The app's feature switches: on for the features whose screens the app holds.
 */
public final class FeatureSwitches {

    private FeatureSwitches() {
    }

    public static boolean isCouponEnabled() {
        return false;
    }

    public static boolean isParkingLockEnabled() {
        return false;
    }

    public static boolean isActivityCodeEnabled() {
        return true;
    }

    public static boolean isBookOrderEnabled() {
        return false;
    }

    public static boolean isBagManageEnabled() {
        return true;
    }

    public static boolean isWithholdEnabled() {
        return false;
    }

    public static boolean isInvoiceEnabled() {
        return true;
    }
}
