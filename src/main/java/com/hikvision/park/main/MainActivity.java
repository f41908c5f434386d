package com.hikvision.park.main;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

/**
 * The main screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        setToolbarTitle(getString(R.string.app_name));
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void loadData() {
    }
}
