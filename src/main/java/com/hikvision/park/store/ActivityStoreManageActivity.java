/*
 * Hosts the activity-code management page by placing ActivityStoreManageFragment into ui_container
 * on a fresh creation.
 */
package com.hikvision.park.store;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

public class ActivityStoreManageActivity extends BaseActivity {
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    new ActivityStoreManageFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void getIntentData() {
    }
}
