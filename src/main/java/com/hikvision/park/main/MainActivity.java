package com.hikvision.park.main;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.main.mine.MineFragment;

/**
 * The main screen: the Mine page.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        setToolbarTitle(getString(R.string.app_name));
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new MineFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void loadData() {
    }
}
