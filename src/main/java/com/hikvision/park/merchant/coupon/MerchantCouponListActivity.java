/*
 * Hosts the merchant coupon list screen in a shared container layout. It adds
 * MerchantCouponListFragment only on first creation, because after a restore the fragment manager
 * re-creates the earlier fragment itself.
 */
package com.hikvision.park.merchant.coupon;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

public class MerchantCouponListActivity extends BaseActivity {
    @Override
    protected void getIntentData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new MerchantCouponListFragment(),
                    R.id.ui_container);
        }
    }
}
