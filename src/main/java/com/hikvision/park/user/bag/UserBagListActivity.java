/*
 * Hosts the user's bag list fragment and asks it to reload whenever the activity is brought back
 * with a new intent.
 */
package com.hikvision.park.user.bag;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

public class UserBagListActivity extends BaseActivity {

    private UserBagListFragment fragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_bag_list);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        } else {
            // After recreation the container already holds the restored fragment, so the field is
            // pointed at it and onNewIntent flags the attached instance, not the unused one from
            // getIntentData.
            fragment = (UserBagListFragment) getSupportFragmentManager().findFragmentById(R.id.ui_container);
        }
    }

    @Override
    protected void getIntentData() {
        fragment = new UserBagListFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only flags the reload; the fragment runs it in its next onResume.
        fragment.setNeedRefresh();
    }

    @Override
    protected void loadData() {
    }
}
