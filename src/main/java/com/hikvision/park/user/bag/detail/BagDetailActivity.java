/*
 * Hosts BagDetailFragment and passes it the launching intent's "bundle" extra unchanged as its
 * arguments. getIntentData creates the fragment, so it must run before initView, which attaches it
 * to ui_container only on first creation.
 */
package com.hikvision.park.user.bag.detail;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

/**
 * <pre>
 * desc   : 订单详情
 * </pre>
 */
public class BagDetailActivity extends BaseActivity {

    private BagDetailFragment fragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void getIntentData() {
        fragment = new BagDetailFragment();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        fragment.setArguments(bundle);
    }

    @Override
    protected void loadData() {

    }
}
