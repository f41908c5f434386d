/*
 * Base for plain activities. onCreate sets a white status bar and navigation bar with dark icons,
 * then calls getIntentData, initView and loadData in that order, so subclasses read extras before
 * building views and build views before loading. It also owns one loading dialog and sets up the
 * toolbar title. Back presses go first to the current fragment, then to the back stack. A
 * successful login result opens the page it names, and page-time analytics are recorded for
 * activities that host no fragments.
 */
package com.hikvision.park.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.park.common.analytics.AnalyticsHelper;
import com.hikvision.park.common.dialog.LoadingDialog;
import com.hikvision.park.common.util.UserManager;
import com.hikvision.park.luzhai.R;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate before the subclass hooks run, so those hooks can use it.
     */
    protected UserManager userManager;
    private LoginCallback loginCallback;
    private boolean pageTracked;

    /**
     * 初始化ui
     */
    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void getIntentData();

    protected abstract void loadData();

    /**
     * At most one dialog is tracked, and showing a new one dismisses the previous one first.
     */
    private LoadingDialog loadingDialog = null;

    protected void showLoadingDialog(String message, boolean cancel) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = LoadingDialog.show(this, message, cancel);
    }

    protected void dismissLoadingDialog() {
        // The reference is kept after dismissal, so repeated calls dismiss the same dialog again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 设置MD toolbar
     * @param title
     */
    protected void setToolbarTitle(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The toolbar becomes the support action bar with its built-in title hidden, and the
            // text goes into the toolbar's own title view instead.
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
            TextView titleTv = toolbar.findViewById(butterknife.R.id.title);
            if (titleTv != null) {
                titleTv.setText(title);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 4096 with RESULT_OK is read as a finished login. If the result names a
        // target class, that page is opened with the returned fragment arguments under the
        // "bundle" extra, the same key that BaseMvpFragment.navigateTo uses for logged-in users.
        if (requestCode == 4096 && resultCode == RESULT_OK) {
            if (data != null) {
                Class<?> targetClass = (Class<?>) data.getSerializableExtra("target_class");
                Bundle fragmentArgs = data.getBundleExtra("target_fragment_bundle");
                if (targetClass != null) {
                    Intent intent = new Intent(this, targetClass);
                    intent.putExtra("bundle", fragmentArgs);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.ui_container);

        // A fragment in ui_container that implements BackPressHandler is asked first, and if
        // shouldInterceptBackPress returns true, the press is consumed entirely.
        if (currentFragment instanceof BackPressHandler) {
            BackPressHandler interceptor = (BackPressHandler) currentFragment;
            if (interceptor.shouldInterceptBackPress()) {
                return;
            }
        }

        // Next, one fragment back-stack entry is popped, and the activity finishes only when there
        // is none left to pop.
        if (fragmentManager.popBackStackImmediate()) {
            return;
        }
        finish();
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

        // 获取待启动页面类及其附带参数
        getIntentData();

        // 初始化ui
        initView(savedInstanceState);
        // 加载数据
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The Up arrow is routed through onBackPressed, so it follows the same fragment
            // interception and back-stack rules.
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageTracked) {
            AnalyticsHelper.trackPageEnd(this, this.getClass().getSimpleName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The activity itself is tracked only when it hosts no fragments, because BaseFragment
        // subclasses track themselves. Set on every resume, so each page end has its page start.
        pageTracked = getSupportFragmentManager().getFragments().isEmpty();
        if (pageTracked) {
            AnalyticsHelper.trackPageStart(this, this.getClass().getSimpleName());
        }

        if (loginCallback != null && userManager.isLogin()) {
            loginCallback.onLoggedIn();
            loginCallback = null;
        }
    }

    public interface LoginCallback {
        void onLoggedIn();
    }
}
