/*
 * Hosts the activity code list fragment in the shared container layout. getIntentData creates a
 * new fragment. initView adds it on a first start, or takes the restored fragment after
 * recreation. A new intent marks that fragment to reload its current tab when it next resumes.
 */
package com.hikvision.park.user.activitycode.activitycodelist;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

public class ActivityCodeListActivity extends BaseActivity {

    /**
     * Fragment shown in the container; onNewIntent uses it, so it must point at the attached
     * fragment.
     */
    private ActivityCodeListFragment listFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // A recreated activity keeps the restored fragment, and a new intent reaches that one.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), listFragment,
                    R.id.ui_container);
        } else {
            listFragment = (ActivityCodeListFragment) getSupportFragmentManager().findFragmentById(R.id.ui_container);
        }
    }

    @Override
    protected void getIntentData() {
        // This instance is added only when there is no saved state; otherwise initView replaces
        // the reference.
        listFragment = new ActivityCodeListFragment();
    }

    /**
     * Nothing is loaded here; the fragment loads its own list.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The reload waits for the fragment's onResume instead of running here.
        listFragment.markNeedRefresh();
    }
}
