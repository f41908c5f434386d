/*
 * Hosts BagableParkingListFragment in the shared activity_common container; intent reading and
 * loading stay empty because the fragment fetches its own list.
 */
package com.hikvision.park.bag;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

public class BagableParkingListActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        BagableParkingListFragment fragment = new BagableParkingListFragment();
        // Adds the fragment only on first creation; after recreation the framework restores the
        // earlier one.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.ui_container);
        }
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void loadData() {

    }
}
