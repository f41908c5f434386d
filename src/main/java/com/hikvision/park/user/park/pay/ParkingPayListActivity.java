/*
 * Hosts ParkingPayListFragment in the ui_container of the common layout and loads nothing itself.
 */
package com.hikvision.park.user.park.pay;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

/**
 * Pay parking fees: every unpaid record of the user.
 */
public class ParkingPayListActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the earlier one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new ParkingPayListFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void loadData() {
    }
}
