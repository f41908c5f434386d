/*
 * ButterKnife binding that fills the fragment's three @BindView fields from the inflated view and
 * later clears them. The constructor looks up each view by id with findRequiredViewAsType, which
 * throws if the view is missing or has a different type. unbind nulls both the target reference
 * and the fields, so a second unbind throws IllegalStateException. The fragment calls it through
 * its stored Unbinder in onDestroyView.
 */
package com.hikvision.park.merchant.coupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.park.luzhai.R;

public class MerchantCouponListFragment_ViewBinding implements Unbinder {
    private MerchantCouponListFragment target;

    @UiThread
    public MerchantCouponListFragment_ViewBinding(MerchantCouponListFragment target, View source) {
        this.target = target;

        target.mGivableCouponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.givable_coupon_list_recycler_view, "field 'mGivableCouponListRecyclerView'", RecyclerView.class);
        target.mPurchasableCouponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.purchasable_coupon_list_recycler_view, "field 'mPurchasableCouponListRecyclerView'", RecyclerView.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MerchantCouponListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGivableCouponListRecyclerView = null;
        target.mPurchasableCouponListRecyclerView = null;
        target.mTabs = null;
    }
}
