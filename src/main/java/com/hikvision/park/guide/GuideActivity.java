/*
 * Shows the guide layout and, whenever the screen finishes, records that the guide has been seen
 * by storing "1" under GUIDE_VERSION.
 */
package com.hikvision.park.guide;

import android.os.Bundle;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

/**
 * The guide shown until it has been seen once: leaving it marks it seen (GUIDE_VERSION "1").
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        findViewById(R.id.start_btn).setOnClickListener(v -> finish());
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void finish() {
        // Written before super.finish(), so both the start button and any other close that goes
        // through finish() mark the guide as seen.
        SPUtils.put(getApplicationContext(), "GUIDE_VERSION", "1");
        super.finish();
    }
}
