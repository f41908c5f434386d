/*
 * Explains why the app needs permissions and, when the user taps continue, runs three permission
 * checks in a fixed order before locating the user and logging in silently. Request codes form a
 * chain: 3 leads to 0, 0 leads to 4, and 4 starts location. The same mapping runs from the
 * PermissionUtils listener after 50 ms and from onRequestPermissionsResult after 100 ms, both
 * posted on the main-thread handler. Starting location also registers the device once and launches
 * a thread that looks up the city, logs in with stored credentials and then finishes the activity.
 * Skipping simply finishes.
 */
package com.hikvision.park.permissiondesc;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.api.ApiClient;
import com.cloud.api.CloudSdk;
import com.cloud.api.bean.UserInfo;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkException;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DeviceUtils;
import com.hikvision.common.util.PermissionUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.map.location.helper.LocationHelper;
import com.hikvision.park.common.third.jpush.PushManager;
import com.hikvision.park.luzhai.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 权限描述引导activity
 */
public class PermissionDescriptionActivity extends BaseActivity{

    /**
     * Main-thread handler that posts each next permission step after a short delay instead of
     * running it inside the permission callback.
     */
    private Handler handler = new Handler();

    private ApiClient apiClient;

    /**
     * Background thread that polls for the city; kept so onDestroy can interrupt it.
     */
    private Thread cityThread;

    /**
     * Null until the location step runs; onResume and onDestroy check for null before using it.
     */
    private LocationHelper locationHelper;

    private CompositeDisposable disposables = new CompositeDisposable();


    // 按请求码依次申请下一项权限，全部完成后开始定位
    private PermissionUtils.OnPermissionStateListener permissionListener = (requestCode, state) -> handler.postDelayed(() -> {
        // The callback's state is never inspected, so the chain advances whether the permission
        // was granted or not.
        switch (requestCode) {
            case 0:
                requestLocationPermission();
                break;
            case 4:
                initLocationHelper();
                break;
            case 3:
                requestPhonePermission();
                break;
            default:
                break;
        }
    }, 50);

    @Override
    protected void getIntentData() {
        apiClient = ApiClient.getInstance(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_perimission_description);
        TextView permissionTxt = findViewById(R.id.permission_desc_tv);
        permissionTxt.setText(getString(R.string.permission_desc, getString(com.hikvision.common.R.string.app_name)));
    }

    @Override
    protected void loadData(){}

    /**
     *  继续
     *
     */

    public void continues(View view) {
        requestStartPermission();
    }


    /**
     * 跳过
     */
    public void leapfrog(View view) {
       // Skipping finishes without any request, so no location, device registration or login
       // starts from this screen.
       finish();
    }

    /**
     * Back is swallowed, so the screen closes only through skip or when the lookup thread finishes
     * it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The helper exists only after the location step, so the first resume starts nothing;
        // later resumes restart location.
        if (locationHelper != null) {
            locationHelper.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so the first-open flag is cleared as soon as this screen loses
        // focus, whichever button was pressed.
        SPUtils.put(getApplicationContext(), "IS_FIRST_OPEN_APP", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The InterruptedException is caught inside the lookup loop, so an interrupt only cuts
        // short a pending sleep and the loop still runs to its attempt limit.
        if (null != cityThread) {
            cityThread.interrupt();
        }
        if (null != locationHelper) {
            locationHelper.stop();
        }
    }

    // 申请启动权限
    private void requestStartPermission() {
        PermissionUtils.checkPermissionStatus(this, 3, permissionListener);
    }

    // 申请读取手机信息权限
    private void requestPhonePermission() {
        PermissionUtils.checkPermissionStatus(this, 0, permissionListener);
    }

    // 申请定位权限
    private void requestLocationPermission() {
        PermissionUtils.checkPermissionStatus(this, 4, permissionListener);
    }

    // 开始定位获取城市
    private void startCityLookup() {
        // Up to three attempts with 500 ms pauses. Example: attempts 1 and 2 find no city and
        // sleep; attempt 3 finds none, and tryCount 3 is not below 3, so the loop ends with an
        // empty city after about one second. A city found on any attempt ends the loop at once.
        cityThread = new Thread(() -> {
            // 如果定位失败则重试
            int tryCount = 0;
            String cityName = "";
            while (true) {
                tryCount++;
                locationHelper.requestLocation();
                if (locationHelper.getLocation() != null && !TextUtils.isEmpty(locationHelper.getLocation().city)) {
                    cityName = locationHelper.getLocation().city;
                    //存储用户城市名称
                    CloudSdk.getInstance(PermissionDescriptionActivity.this).setUserCityName(cityName);
                }
                if (TextUtils.isEmpty(cityName) && tryCount < 3) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            }
            loginWithCachedAccount(cityName);
            finish();
        });
        cityThread.start();
    }

    private void initLocationHelper() {
        // The helper is created and started before the lookup thread, which calls requestLocation
        // and getLocation on it.
        locationHelper = new LocationHelper();
        locationHelper.init(this);
        locationHelper.start();
        registerMobileDevice();
        startCityLookup();
    }

    // 注册移动平台
    private void registerMobileDevice() {
        // The flag is stored as an int, 0 when never registered; the request is sent only while it
        // is 0.
        boolean isMobileDeviceRegistered = (Integer) SPUtils.get(this, "MOBILE_DEVICE_REGISTERED", 0) != 0;
        if (!isMobileDeviceRegistered) {
            disposables.add(apiClient.registerMobile(2,
                    DeviceUtils.getDeviceId(getApplicationContext()),
                    DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel())
                    .firstOrError().subscribe((baseBean, throwable) -> {
                        // Only the first result of the stream is used; on failure the flag stays
                        // 0, so registration is tried again the next time this step runs.
                        if (throwable != null) {
                            handleError(throwable);
                        } else {
                            PLog.i("Mobile register success");
                            SPUtils.put(this, "MOBILE_DEVICE_REGISTERED", 1);
                        }
                    }));
        }
    }

    private void loginWithCachedAccount(String cityName) {
        // Password type falls back to 1 when none was saved.
        final String phoneNum = (String)SPUtils.get(this, "PHONE_NUM", "");
        final String loginPwd = (String)SPUtils.get(this, "LOGIN_PWD", "");
        final int passwordType = (Integer)SPUtils.get(this, "PWD_TYPE", 1);
        // 如果当前用户已经登录则不需要重登录
        if (userManager.getUserInfo() == null && !TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(loginPwd)) {
            // Sent only when no user is logged in and both the phone number and the password are
            // non-empty; an empty city name is passed as is.
            disposables.add(apiClient.loginByCode(phoneNum, loginPwd, passwordType,
                    cityName, 1,
                    DeviceUtils.getDeviceId(getApplicationContext()),
                    DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel())
                    .subscribe(loginInfo -> {
                        UserInfo userInfo = loginInfo.getUserInfo();
                        // The cached password and its type are copied onto the returned user, and
                        // user type is set to 1, before the login info is saved.
                        userInfo.setPassword(loginPwd);
                        userInfo.setPasswordType(passwordType);
                        userInfo.setUserType(1);
                        CloudSdk.getInstance(getApplicationContext()).saveLoginInfo(loginInfo);
                        /* 更新推送服务用户信息 */
                        PushManager.init(getApplicationContext());
                        // Push is initialised and bound to the new user's id and tags only after
                        // the login info is saved.
                        PushManager.bindUser(
                                getApplicationContext(),
                                userInfo.getUserId(),
                                userInfo.getTags());
                    }, throwable -> {
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            int errCode = apiException.getErrorCode();
                            // Codes 10008 and 10009 also clear the stored user info; every error
                            // is then passed to handleError.
                            if (errCode == 10008
                                    || errCode == 10009) {
                                userManager.clearUserInfo();
                            }
                        }
                        handleError(throwable);
                    }));
        }
    }

    private void handleError(Throwable throwable) {
        // Errors are only logged: API errors log their server message, network and other errors
        // log a fixed string, and the throwable itself is logged last.
        if (throwable instanceof ApiException) {
            PLog.e(((ApiException) throwable).getErrorMessage());
        } else if (throwable instanceof NetworkException) {
            PLog.e(getString(R.string.network_not_connected));
        } else {
            //服务器错误/未知错误
            PLog.e(getString(R.string.server_or_network_error));
        }
        PLog.e(throwable);
    }

    /**
     * 申请权限返回结果的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Mirrors the listener's mapping with a 100 ms delay, so the chain also advances on a
        // system result, whatever grantResults holds.
        handler.postDelayed(() -> {
            switch (requestCode) {
                case 0:
                    requestLocationPermission();
                    break;
                case 4:
                    initLocationHelper();
                    break;
                case 3:
                    requestPhonePermission();
                    break;
                default:
                    break;
            }
        }, 100);
    }

}
