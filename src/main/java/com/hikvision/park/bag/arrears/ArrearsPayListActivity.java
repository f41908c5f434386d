/*
 * Hosts ArrearsPayListFragment and gives it every extra of the launching intent as its arguments,
 * such as the plate lists sent by the bagable parking list.
 */
package com.hikvision.park.bag.arrears;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

public class ArrearsPayListActivity extends BaseActivity {

    private ArrearsPayListFragment fragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // fragment is created only in getIntentData, so that call must come first; on recreation
        // nothing is added.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.ui_container);
        }
    }

    @Override
    protected void getIntentData() {
        fragment = new ArrearsPayListFragment();
        if (getIntent().getExtras() != null) {
            fragment.setArguments(getIntent().getExtras());
        }
    }

    @Override
    protected void loadData() {

    }
}
