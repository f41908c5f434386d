/*
 * Hosts the order-result fragment in the single-container layout, handing it the bundle stored
 * under the "bundle" intent extra as its arguments. It reads no other intent data and loads
 * nothing itself.
 */
package com.hikvision.park.bag.checkorder;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

/**
 * 下单结果界面的宿主Activity。
 */
public class BagOrderCheckActivity extends BaseActivity {

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // May be null if the extra is absent; the fragment then keeps its default field values.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        BagOrderCheckFragment fragment = new BagOrderCheckFragment();
        fragment.setArguments(bundle);
        // A recreated activity keeps the fragment that the fragment manager restores.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void loadData() {

    }


}
