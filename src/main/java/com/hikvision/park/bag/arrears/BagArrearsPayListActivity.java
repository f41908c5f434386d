/*
 * Hosts the arrears pay list in the shared container layout. The intent extras are forwarded
 * unchanged as the fragment's arguments, so the fragment can read its plate lists from them.
 */
package com.hikvision.park.bag.arrears;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

public class BagArrearsPayListActivity extends BaseActivity {

    private BagArrearsPayListFragment payListFragment;

    /**
     * Relies on getIntentData having created payListFragment already. On recreation the fragment
     * manager restores the earlier fragment, so it is added only on a fresh start to avoid a
     * duplicate.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), payListFragment,
                    R.id.ui_container);
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Copies every intent extra into the fragment's arguments; the fragment reads "plateNoList"
     * and "plateColorList" from them in onCreate.
     */
    @Override
    protected void getIntentData() {
        payListFragment = new BagArrearsPayListFragment();
        if (getIntent().getExtras() != null) {
            payListFragment.setArguments(getIntent().getExtras());
        }
    }
}
