/*
 * Hosts the fleet-management fragment for one bag. getIntentData copies bag_id and park_id from
 * the launching intent into a Bundle, and initView hands that Bundle to a new AdminVehicleFragment
 * placed in ui_container, so getIntentData must run before initView.
 */
package com.hikvision.park.user.bag.adminvehicle;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

/**
 * <pre>
 * desc   : 管理时段停车包
 * </pre>
 */
public class AdminBagVehicleActivity extends BaseActivity {

    private Bundle arguments;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        Fragment fragment = new AdminVehicleFragment();
        fragment.setArguments(arguments);
        // On recreation the fragment manager restores the earlier fragment, so the fragment built
        // above is used only on first creation.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }


    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        String bagId = intent.getStringExtra("bag_id");
        // park_id falls back to 0 when the intent lacks it.
        long parkId = intent.getLongExtra("park_id", 0);
        arguments = new Bundle();
        arguments.putString("bag_id", bagId);
        arguments.putLong("park_id", parkId);
    }

    @Override
    protected void loadData() {

    }
}
