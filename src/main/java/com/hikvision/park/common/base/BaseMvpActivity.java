/*
 * Base for presenter-backed activities. onCreate sets up the bars and UserManager, creates the
 * presenter, then calls getIntentData and initView. The presenter is attached to this view on
 * every resume, paused along with the view on every pause and detached in onDestroy. Loading is
 * driven from onResume through shouldLoadData, whose answer decides whether it is asked again on
 * later resumes.
 */
package com.hikvision.park.common.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.park.common.analytics.AnalyticsHelper;
import com.hikvision.park.common.util.UserManager;
import com.hikvision.park.luzhai.R;

public abstract class BaseMvpActivity<T extends BasePresenter> extends MvpActivityBaseView {

    protected UserManager userManager;
    protected T presenter;

    /**
     * firstResume forces the first shouldLoadData call. needLoad holds its last answer, and
     * loadPending marks that a pause happened while that answer was true.
     */
    private boolean firstResume = true;
    private boolean needLoad = false;
    private boolean loadPending = false;

    public abstract T createPresenter();

    /**
     * 初始化ui
     */
    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void getIntentData();

    protected abstract boolean shouldLoadData();

    /**
     * 设置MD toolbar
     * @param title
     */
    protected void setToolbarTitle(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
            TextView titleTv = toolbar.findViewById(butterknife.R.id.title);
            titleTv.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userManager = UserManager.getInstance(this);

        ImmersionBar.with(this)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();

        // The presenter is created before the subclass hooks so initView can already use it, but
        // it is only attached to the view in onResume.
        presenter = createPresenter();
        // 获取待启动页面类及其附带参数
        getIntentData();
        // 初始化ui
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Unlike in BaseActivity, the Up arrow finishes directly, without asking fragments or
            // the back stack.
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.trackPageEnd(this, this.getClass().getSimpleName());

        presenter.onPause();
        pauseView();

        if (needLoad) {
            loadPending = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackPageStart(this, this.getClass().getSimpleName());

        presenter.attachView(this);

        // Example: shouldLoadData returns true on the first resume, so after a pause the next
        // resume calls it again. Once it returns false, later resumes skip it.
        if (firstResume || loadPending) {
            firstResume = false;
            loadPending = false;
            needLoad = shouldLoadData();
        }
    }

}
