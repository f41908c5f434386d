/*
 * Hosts a web page in a CommonWebViewFragment. The intent extras for URL, interception and text
 * zoom are copied into the fragment's arguments, and an optional title decides whether the app bar
 * is shown at all.
 */
package com.hikvision.park.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

/**
 * 公共web页面
 *
 */
public class CommonWebViewActivity extends BaseActivity {

    private String title;
    private CommonWebViewFragment webFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_web_view);
        // BaseActivity.onCreate calls getIntentData before initView, so title is already set here;
        // a missing or empty title hides the whole app bar.
        if (TextUtils.isEmpty(title)) {
            findViewById(R.id.app_bar_layout).setVisibility(View.GONE);
        } else {
            setToolbarTitle(title);
        }

        // After recreation the fragment manager restores the earlier fragment, so adding the newly
        // built one as well would put two web pages in the container.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), webFragment, R.id.ui_container);
        }
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("web_title");
        String url = intent.getStringExtra("web_url");
        // When the caller leaves these extras out, interception is on and text zoom is 100.
        boolean intercept = intent.getBooleanExtra("is_intercept", true);
        int textZoom = intent.getIntExtra("text_zoom", 100);

        webFragment = new CommonWebViewFragment();
        Bundle b = new Bundle();
        b.putString("web_url", url);
        b.putBoolean("is_intercept", intercept);
        b.putInt("text_zoom", textZoom);
        webFragment.setArguments(b);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
