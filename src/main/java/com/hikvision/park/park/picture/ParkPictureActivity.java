/*
 * Hosts the parking picture fragment full screen: getIntentData hides the system bars and builds
 * the fragment from the intent's "bundle" extra, and initView then inflates the common layout and
 * adds that fragment to its container.
 */
package com.hikvision.park.park.picture;

import android.os.Bundle;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

/**
 * 停车图片界面
 */
public class ParkPictureActivity extends BaseActivity {

    private ParkPictureFragment fragment;

    @Override
    protected void getIntentData() {
        ImmersionBar.with(this).fitsSystemWindows(false).hideBar(BarHide.FLAG_HIDE_BAR).init();
        fragment = new ParkPictureFragment();
        Bundle arguments = getIntent().getBundleExtra("bundle");
        fragment.setArguments(arguments);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the earlier one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }
}
