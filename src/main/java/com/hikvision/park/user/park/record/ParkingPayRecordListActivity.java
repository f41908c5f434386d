/*
 * Screen that hosts the parking record list. It inflates a layout and puts
 * ParkingPayRecordListFragment into its ui_container. Intent parsing and data loading are left
 * empty, because the fragment and its presenter do the loading.
 */
package com.hikvision.park.user.park.record;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

/** 泊车缴费记录列表界面 */
public class ParkingPayRecordListActivity extends BaseActivity{


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_pay_record_list);
        ParkingPayRecordListFragment recordListFragment = new ParkingPayRecordListFragment();
        // 添加泊车缴费记录列表Fragment到Activity
        if (savedInstanceState == null) {
            // Added only on first creation. After a recreation the fragment manager restores the
            // existing fragment instead of stacking a second one.
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), recordListFragment,
                    R.id.ui_container);
        }
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void loadData() {

    }
}
