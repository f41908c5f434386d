/*
 * Base for presenter-backed fragments. The presenter is created in onCreate, attached on each
 * resume, paused on each pause and detached when the view is destroyed, so it is re-attached if
 * the view is rebuilt. Navigation is gated behind login through LoginActivity with request code
 * 4096, and refreshing is driven from onResume by shouldRefresh.
 */
package com.hikvision.park.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.hikvision.park.common.analytics.AnalyticsHelper;
import com.hikvision.park.common.util.UserManager;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.luzhai.R;

public abstract class BaseMvpFragment<T extends BasePresenter> extends MvpFragmentBaseView implements BackPressHandler {

    /**
     * Filled in by initToolbar, and it stays null until a toolbar has been found in the view.
     */
    protected ActionBar actionBar;
    protected FragmentActivity activity;
    protected UserManager userManager;
    protected T presenter;

    /**
     * firstLoad forces the first shouldRefresh call. refreshPending holds its last answer, and
     * needRefresh marks that a pause happened while that answer was true.
     */
    private boolean firstLoad = true;
    private boolean needRefresh = false;
    private boolean refreshPending = false;
    private LoginCallback loginCallback;

    public abstract T createPresenter();

    public abstract boolean shouldRefresh();

    /**
     * 初始化toolbar
     */
    protected void initToolbar() {
        View view = getView();
        if (view != null) {
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            if (toolbar != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }
    }

    protected void requireLogin(LoginCallback loginCallback) {
        // A logged-in user gets the callback at once. Otherwise it is stored, runs on the first
        // resume where a login is detected, and is then cleared so it fires only once. A newer
        // call replaces a callback that is still waiting.
        if (userManager.isLogin()) {
            loginCallback.onLoggedIn();
        } else {
            this.loginCallback = loginCallback;
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("has_login", true);
            startActivityForResult(intent, 4096);
        }
    }

    /**
     * 导航到，需要登录，登录成功后再跳到相应页，跳转后工作流结束
     *
     * @param target
     */
    protected void navigateTo(Class<?> target) {
        navigateTo(target, null);
    }

    protected void navigateTo(Class<?> target, Bundle fragmentArgs) {
        // A null target is ignored, and no login screen is shown.
        if (target == null) {
            return;
        }
        if (userManager.isLogin()) {
            Intent intent = new Intent(getActivity(), target);
            intent.putExtra("bundle", fragmentArgs);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // onActivityResult opens the page only if the login result carries these same two
            // extras back.
            intent.putExtra("target_class", target);
            intent.putExtra("target_fragment_bundle", fragmentArgs);
            startActivityForResult(intent, 4096);
        }
    }

    @Override
    public boolean shouldInterceptBackPress() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful result for code 4096, the named page is started with its arguments under
        // "bundle", which matches the logged-in branch of navigateTo.
        if (requestCode == 4096 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Class<?> targetClass = (Class<?>) data.getSerializableExtra("target_class");
                Bundle bundle = data.getBundleExtra("target_fragment_bundle");
                if (targetClass != null) {
                    Intent intent = new Intent(getActivity(), targetClass);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        userManager = UserManager.getInstance(getActivity());
        presenter = createPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.trackPageEnd(getActivity(), this.getClass().getSimpleName());
        presenter.onPause();
        pauseView();

        if (refreshPending) {
            needRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.trackPageStart(getActivity(), this.getClass().getSimpleName());

        presenter.attachView(this);

        // This is checked before the refresh logic, so a callback stored by requireLogin runs as
        // soon as the user comes back logged in.
        if (loginCallback != null && userManager.isLogin()) {
            loginCallback.onLoggedIn();
            loginCallback = null;
        }

        // Example: shouldRefresh returns true on the first resume, the next pause sets
        // needRefresh, and so the following resume asks again. Once it returns false, later
        // resumes skip it.
        if (firstLoad || needRefresh) {
            firstLoad = false;
            needRefresh = false;
            refreshPending = shouldRefresh();
        }
    }

    /**
     * 设置MD toolbar
     * @param title
     */
    protected void setToolbarTitle(String title) {
        initToolbar();
        View view = getView();
        if (view != null) {
            Toolbar toolbar = view.findViewById(R.id.toolbar);
            // initToolbar runs first, so the toolbar is already the action bar with its title
            // hidden before the text is set.
            TextView titleTv = toolbar.findViewById(butterknife.R.id.title);
            if (titleTv != null) {
                titleTv.setText(title);
            }
        }
    }

    public interface LoginCallback {
        void onLoggedIn();
    }
}
