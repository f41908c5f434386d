/*
 * Checks the entered phone and password, then logs in through ApiClient with device details and
 * the user's city. On success it stores the login in CloudSdk, keeps the phone, the password and
 * its type in SPUtils, and binds the user for push. The phone saved here prefills the field next
 * time. A loading dialog covers the request, and every outcome dismisses it.
 */
package com.hikvision.park.loginregister.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.cloud.api.ApiClient;
import com.cloud.api.CloudSdk;
import com.cloud.api.bean.UserInfo;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkException;
import com.hikvision.common.util.DeviceUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.third.jpush.PushManager;
import com.hikvision.park.luzhai.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Login with phone and password. On success the login and the account are saved, and the target
 * the caller passed ("target_class", "target_fragment_bundle") goes back with RESULT_OK.
 */
public class LoginActivity extends BaseActivity {

    /**
     * The password type sent with the login, which is also stored on the user and in SPUtils.
     */
    private static final int PWD_TYPE = 1;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private EditText phoneEt;
    private EditText passwordEt;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        setToolbarTitle(getString(R.string.login));
        phoneEt = findViewById(R.id.phone_et);
        passwordEt = findViewById(R.id.password_et);
        // Prefills the last phone that logged in successfully, or nothing on first use.
        phoneEt.setText((String) SPUtils.get(this, "PHONE_NUM", ""));
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void loadData() {
    }

    private void login() {
        String phone = phoneEt.getText().toString().trim();
        // The phone is trimmed, but the password is taken exactly as typed, spaces included.
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast(this, R.string.login_input_empty, false);
            return;
        }
        showLoadingDialog(getString(R.string.loading), false);
        String city = CloudSdk.getInstance(this).getUserCityName();
        // Sends the trimmed phone, the password, PWD_TYPE, the city name that CloudSdk holds, a
        // fixed 1, the device id, and a label of brand and model joined by one space.
        disposables.add(ApiClient.getInstance(this).loginByCode(phone, password, PWD_TYPE, city, 1,
                DeviceUtils.getDeviceId(getApplicationContext()), DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel())
                .subscribe(loginInfo -> {
                    dismissLoadingDialog();
                    UserInfo userInfo = loginInfo.getUserInfo();
                    // These values are set on the user before saving, so the stored login carries
                    // the password, its type and user type 1.
                    userInfo.setPassword(password);
                    userInfo.setPasswordType(PWD_TYPE);
                    userInfo.setUserType(1);
                    CloudSdk.getInstance(getApplicationContext()).saveLoginInfo(loginInfo);
                    SPUtils.put(this, "PHONE_NUM", phone);
                    SPUtils.put(this, "LOGIN_PWD", password);
                    SPUtils.put(this, "PWD_TYPE", PWD_TYPE);
                    // Push is initialised before binding, and the binding uses the user id and
                    // tags from the answer.
                    PushManager.init(getApplicationContext());
                    PushManager.bindUser(getApplicationContext(), userInfo.getUserId(), userInfo.getTags());
                    Intent data = new Intent();
                    // Hands the caller's target back unchanged; both values are null when the
                    // caller passed none.
                    data.putExtra("target_class", getIntent().getSerializableExtra("target_class"));
                    data.putExtra("target_fragment_bundle", getIntent().getBundleExtra("target_fragment_bundle"));
                    setResult(RESULT_OK, data);
                    finish();
                }, throwable -> {
                    dismissLoadingDialog();
                    // An ApiException shows the server's message, a NetworkException shows a
                    // no-connection notice, and anything else shows a generic error.
                    if (throwable instanceof ApiException) {
                        ToastUtils.showShortToast(this, ((ApiException) throwable).getErrorMessage(), false);
                    } else if (throwable instanceof NetworkException) {
                        ToastUtils.showShortToast(this, R.string.network_not_connected, false);
                    } else {
                        ToastUtils.showShortToast(this, R.string.server_or_network_error, false);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
