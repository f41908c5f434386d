/*
 * Display calls for the givable and purchasable coupon lists: show a new list, refresh the current
 * one, or change a list's footer.
 */
package com.hikvision.park.merchant.coupon;

import com.cloud.api.bean.MerchantCoupon;

import java.util.List;

public interface MerchantCouponView {
    void refreshGivableList();

    void showGivableCoupons(List<MerchantCoupon> coupons);

    void showNoMoreData();

    void showPurchasableCoupons(List<MerchantCoupon> coupons);

    void showUnusableCouponLink();

    void refreshPurchasableList();
}
