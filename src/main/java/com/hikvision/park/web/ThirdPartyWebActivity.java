/*
 * Shows a web page for a dealer coupon or a promotion code, chosen by the integer web_type intent
 * extra. The title comes from that type, and the presenter is asked for the page of the same type.
 * loadWebPage, from the view interface, puts a CommonWebViewFragment into the container. Back
 * presses go first to the page, then, when no back stack entries remain, to WebBackHelper before
 * default handling.
 */
package com.hikvision.park.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.hikvision.park.common.activity.CommonWebViewFragment;
import com.hikvision.park.common.base.BackPressHandler;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.luzhai.R;

/**
 * 优惠码和协议折扣活动
 */
public class ThirdPartyWebActivity extends BaseMvpActivity<ThirdPartyWebPresenter>
        implements ThirdPartyWebView {

    /**
     * 1 and 2 have titles; -1, used when the extra is absent, gives an empty title like any other
     * value.
     */
    private int webType;

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        webType = intent.getIntExtra("web_type", -1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_web_view);
        setToolbarTitle(getTitleForWebType());
    }

    @Override
    public ThirdPartyWebPresenter createPresenter() {
        return new ThirdPartyWebPresenter();
    }

    private String getTitleForWebType() {
        switch (webType) {
            case 1:
                return getString(R.string.dealer_coupon);
            case 2:
                return getString(R.string.promotion_code);
            default:
                return "";
        }
    }

    @Override
    public void loadWebPage(String url) {
        Fragment fragment = new CommonWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        // Arguments read by CommonWebViewFragment: interception off and text zoom at 100 percent.
        bundle.putBoolean("is_intercept", false);
        bundle.putInt("text_zoom", 100);
        fragment.setArguments(bundle);
        // Replaces the page that a recreated screen restores before it loads again.
        getSupportFragmentManager().beginTransaction().replace(R.id.ui_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.ui_container);
        // If the current page reports that it handled back, the activity does nothing more.
        if (page instanceof BackPressHandler && ((BackPressHandler) page).shouldInterceptBackPress()) {
            return;
        }
        // WebBackHelper is called only when the page has no history left and no fragment back
        // stack entries remain.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            WebBackHelper.handleBack(webType);
        }
        super.onBackPressed();
    }

    @Override
    protected boolean shouldLoadData() {
        // Requests the page for webType here, as a side effect of this check, and returns false to
        // the base class.
        presenter.loadWebPage(webType);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen directly and skips the onBackPressed handling;
        // other items are reported as unhandled.
        if (item.getItemId()==android.R.id.home){
            finish();
            return  true;
        }
        return false;
    }
}
