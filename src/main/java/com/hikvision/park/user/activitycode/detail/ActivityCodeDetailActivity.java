/*
 * Hosts the activity code detail screen: getIntentData sets the shared container layout and builds
 * the detail fragment with the launching intent's extras as arguments, and initView adds that
 * fragment to the container.
 */
package com.hikvision.park.user.activitycode.detail;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

public class ActivityCodeDetailActivity extends BaseActivity {

    private ActivityCodeDetailFragment fragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On restore the fragment manager brings back the fragment it already holds, so adding
        // again would stack a second copy.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void getIntentData() {
        setContentView(R.layout.activity_common);
        fragment = new ActivityCodeDetailFragment();
        fragment.setArguments(getIntent().getExtras());
    }

    @Override
    protected void loadData() {
    }

}
