/*
 * Runs once per launch as the entry screen. The first onStart sets the user city, either from a
 * fixed name or by polling location, then logs in silently with stored credentials, while the
 * server config fetch and the update check run alongside. The update check decides how the splash
 * is left: an update offer shows a dialog, otherwise a one-second timer opens the main screen
 * stack and finishes this activity. The config fetch writes privacyPolicyVersion, which
 * startMainActivities reads later, so its value depends on whether the config arrived before
 * navigation. onDestroy disposes pending requests, cancels the timer and stops location.
 */
package com.hikvision.park.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.api.ApiClient;
import com.cloud.api.CloudSdk;
import com.cloud.api.bean.AppUpdateInfo;
import com.cloud.api.bean.UserInfo;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkException;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DeviceUtils;
import com.hikvision.common.util.PermissionUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.dialog.AppUpdateDialog;
import com.hikvision.park.common.map.location.helper.LocationHelper;
import com.hikvision.park.common.third.jpush.PushManager;
import com.hikvision.park.guide.GuideActivity;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.permissiondesc.PermissionDescriptionActivity;
import com.hikvision.park.upgrade.AppUpdateChecker;
import com.hikvision.park.upgrade.UpgradeService;

import hik.common.hi.core.function.version.HiVersion;
import hik.common.hi.core.function.version.distribution.HiMobileDistributionPlatformDelegate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    private HiVersion versionManager;

    private ApiClient cloudApi;
    /**
     * Holds every request subscription started here, so onDestroy can dispose them all at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Zero means no version has come from the server yet; startMainActivities passes it on only
     * when it is above zero.
     */
    private int privacyPolicyVersion = 0;
    private LocationHelper locationHelper;

    /**
     * At most one navigation is pending at a time, because each navigateAfterDelay call cancels
     * the previous timer first.
     */
    private Timer splashTimer;
    private Thread cityLocationThread;
    /**
     * Set by the first onStart, so a return to this screen starts no second login, config fetch or
     * update check.
     */
    private boolean started;


    @Override
    protected void loadData() {
    }

    /**
     * 启动定时器跳转页面
     */
    private void navigateAfterDelay(int interval) {
        // Cancelling the earlier timer keeps two delayed navigations from both opening the main
        // screens.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        splashTimer = new Timer();
        splashTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread after interval milliseconds, then closes the
                // splash so back does not return to it.
                startMainActivities();
                finish();
            }
        }, interval);
    }

    private void showUpdateDialog(final AppUpdateInfo info) {
        AppUpdateDialog dialog = new AppUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("update_info", info);
        dialog.setArguments(bundle);
        // Confirm starts the download; a non-forced update also opens the main screens at once,
        // while getIsForce() equal to 1 leaves only the finish, closing the splash without them.
        // Cancel on a non-forced update falls back to the delayed navigation, whose timer finishes
        // the activity, hence the early return; cancel on a forced one just finishes.
        dialog.setOnConfirmListener(confirmed -> {
            if (confirmed) {
                UpgradeService.startUpdate(SplashActivity.this, info);
                if (info.getIsForce() != 1) {
                    startMainActivities();
                }
            } else {// 取消
                if (info.getIsForce() != 1) {
                    navigateAfterDelay(1000);
                    return;
                }
            }
            finish();
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Chooses the log text by failure type: the server message for ApiException, a fixed string
     * for NetworkException, a general string otherwise, then logs the full throwable too.
     */
    private void logError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            PLog.e(apiException.getErrorMessage());
        } else if (throwable instanceof NetworkException) {
            PLog.e(getString(R.string.network_not_connected));
        } else {
            PLog.e(getString(R.string.server_or_network_error));
        }
        PLog.e(throwable);
    }

    /**
     * 检测用户是否已登录，未登录时使用本地保存的账号自动登录
     */
    private void autoLogin(String city) {
        // Stored credentials default to empty strings and password type 1 when nothing was saved.
        String phoneNum = (String) SPUtils.get(this, "PHONE_NUM", "");
        String loginPwd = (String) SPUtils.get(this, "LOGIN_PWD", "");
        int pwdType = (int) SPUtils.get(this, "PWD_TYPE", 1);
        // Skips the login when a user is already logged in or either credential is missing, so a
        // first launch sends no request.
        if (userManager.getUserInfo() != null || TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(loginPwd)) {
            return;
        }
        disposables.add(cloudApi.loginByCode(phoneNum, loginPwd, pwdType, city, 1,
                DeviceUtils.getDeviceId(getApplicationContext()), DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel())
                .subscribe(loginInfo -> {
                    UserInfo userInfo = loginInfo.getUserInfo();
                    // The stored password and type are copied onto the returned user before
                    // saving, with user type fixed at 1.
                    userInfo.setPassword(loginPwd);
                    userInfo.setPasswordType(pwdType);
                    userInfo.setUserType(1);
                    CloudSdk.getInstance(getApplicationContext()).saveLoginInfo(loginInfo);
                    // Push is set up only after a successful login, binding the device to the
                    // returned user id and tags.
                    PushManager.init(getApplicationContext());
                    PushManager.bindUser(getApplicationContext(), userInfo.getUserId(), userInfo.getTags());
                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        int code = apiException.getErrorCode();
                        // Only these two error codes clear the saved user; other failures keep it
                        // and are just logged.
                        if (code == 10008 || code == 10009) {
                            userManager.clearUserInfo();
                        }
                    }
                    logError(throwable);
                }));
    }

    /**
     * 检测app版本升级
     */
    private void checkAppUpdate() {
        disposables.add(AppUpdateChecker.checkForUpdate(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appVersionResp -> {
                    // Either branch ends in leaving the splash: through the dialog, or after a
                    // one-second delay.
                    if (appVersionResp.isNeedUpdate()) {
                        showUpdateDialog(appVersionResp);
                    } else {
                        navigateAfterDelay(1000);
                    }
                }, throwable -> {
                    // A failed check must still navigate, or the app would stay on the splash
                    // screen.
                    logError(throwable);
                    navigateAfterDelay(1000);
                }));
    }

    /**
     * 获取服务器配置
     */
    private void fetchAppConfig() {
        disposables.add(cloudApi.fetchAppConfig().subscribe(config -> {
            CloudSdk.getInstance(this).saveAppConfig(config);
            // A null privacy version leaves the field unchanged, so the main screen gets no
            // privacy extra.
            Integer version = config.getPrivacyVersion();
            if (version != null) {
                privacyPolicyVersion = version;
            }
        }, this::logError));
    }

    /**
     * 启动主页面
     */
    private void startMainActivities() {
        List<Intent> activities = new ArrayList<>();
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int savedPrivacyPolicyVersion = (int) SPUtils.get(this, "PRIVACY_POLICY_VERSION", 0);
        // Example: saved version 2 and server version 3 adds the extra with 3; equal versions, or
        // a field still at 0 because the config has not arrived, add nothing.
        if (privacyPolicyVersion > 0 && savedPrivacyPolicyVersion != privacyPolicyVersion) {
            mainIntent.putExtra("privacy_policy_version", privacyPolicyVersion);
        }
        activities.add(mainIntent);

        // The guide is added until GUIDE_VERSION holds exactly "1"; the empty default means a
        // fresh install gets it.
        String guideVersion = (String) SPUtils.get(getApplicationContext(), "GUIDE_VERSION", "");
        if (!TextUtils.equals(guideVersion, "1")) {
            activities.add(new Intent(this, GuideActivity.class));
        }
        // The permission description is added only when a required permission is missing and the
        // first-open flag is still true.
        if (!hasRequiredPermissions()
                && (boolean) SPUtils.get(getApplicationContext(), "IS_FIRST_OPEN_APP", true)) {
            activities.add(new Intent(this, PermissionDescriptionActivity.class));
        }
        // startActivities puts the last intent on top, so the screens appear as permission
        // description, then guide, then main, each back press revealing the next.
        startActivities(activities.toArray(new Intent[activities.size()]));
    }

    private boolean hasRequiredPermissions() {
        // All three listed permissions must be granted; one missing makes the whole check false.
        return PermissionUtils.checkSelfPermissionWrapper(this, PermissionUtils.REQUEST_PERMISSIONS[0])
                && PermissionUtils.checkSelfPermissionWrapper(this, PermissionUtils.REQUEST_PERMISSIONS[3])
                && PermissionUtils.checkSelfPermissionWrapper(this, PermissionUtils.REQUEST_PERMISSIONS[4]);
    }

    private void startCityLocation() {
        cityLocationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls the location up to three times, 500 ms apart; for example a city found on
                // the second try ends the loop after one sleep. The login then runs on this thread
                // with whatever city was found, possibly empty.
                int retry = 0;
                String city = "";
                while (true) {
                    retry++;
                    locationHelper.requestLocation();
                    if (locationHelper.getLocation() != null
                            && !TextUtils.isEmpty(locationHelper.getLocation().city)) {
                        city = locationHelper.getLocation().city;
                        // The found city is stored in the SDK before login, as the fixed-city
                        // branch also does.
                        CloudSdk.getInstance(SplashActivity.this).setUserCityName(city);
                    }
                    if (!TextUtils.isEmpty(city) || retry >= 3) {
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                autoLogin(city);
            }
        });
        cityLocationThread.start();
    }

    private void logAppStart() {
        PLog.i("app start, version code:[10001], version name:[1.0.1], build time:[202012281052], baseline version:[V1.3.11]");
    }

    @Override
    protected void initView(Bundle bundle) {
        // Hides the system bars and lets the layout draw under them for a full-screen splash.
        setContentView(R.layout.activity_splash);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    @Override
    protected void getIntentData() {
        // Provides the client that autoLogin and fetchAppConfig call through.
        cloudApi = ApiClient.getInstance(this);

        // 初始化更新sdk入口
        versionManager = HiVersion.getInstance();
        HiMobileDistributionPlatformDelegate delegate = new HiMobileDistributionPlatformDelegate();
        versionManager.setVersionDelegate(delegate);
        // 清除通知开启提示的关闭标记
        SPUtils.remove(this, "NOTIFICATION_ENABLE_TIP_CLOSE_FLAG");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing drops pending login, config and update callbacks so none runs on a destroyed
        // activity; cancelling the timer stops a delayed jump to the main screens.
        disposables.dispose();
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        if (cityLocationThread != null) {
            cityLocationThread.interrupt();
        }
        if (locationHelper != null) {
            // locationHelper is created only on the locating branch of onStart, hence the null
            // check.
            locationHelper.stop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (started) {
            return;
        }
        started = true;
        logAppStart();
        String cityName = "柳州市";
        // Location is used only when no city name is set and permissions are granted or this is
        // not the first launch; otherwise the name is stored and login starts right away.
        if (TextUtils.isEmpty(cityName)
                && (hasRequiredPermissions() || !(boolean) SPUtils.get(this, "IS_FIRST_OPEN_APP", true))) {
            locationHelper = new LocationHelper();
            locationHelper.init(this);
            locationHelper.start();
            startCityLocation();// 定位当前城市
        } else {
            CloudSdk.getInstance(this).setUserCityName(cityName);
            autoLogin(cityName);
        }

        // Config and update check start on either city branch and run alongside the login.
        fetchAppConfig();// 获取服务器配置
        checkAppUpdate();// 检测app升级
    }
}
