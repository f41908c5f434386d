/*
 * Hosts the bag order screen. It reads the parking group and bag id from the launching intent and
 * copies them into the arguments of a new BagOrderCreateFragment. It adds that fragment to the
 * common container only on first creation.
 */
package com.hikvision.park.bag.create;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cloud.api.bean.BagableParkingGroup;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

public class BagOrderCreateActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        Intent intent = getIntent();
        BagableParkingGroup parkingGroup = (BagableParkingGroup) intent.getSerializableExtra("parking_group");
        String bagId = intent.getStringExtra("bag_id");
        Fragment fragment = new BagOrderCreateFragment();
        Bundle args = new Bundle();
        args.putSerializable("parking_group", parkingGroup);
        args.putString("bag_id", bagId);
        fragment.setArguments(args);
        // When state is being restored, the fragment manager brings back the earlier fragment, so
        // the new instance is discarded rather than stacked on top.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void loadData() {
    }
}
