/*
 * Wraps the login that CloudSdk stores behind a lazily built, synchronized singleton. A user
 * counts as logged in when CloudSdk holds a non-empty token, and clearing the user saves a null
 * login.
 */
package com.hikvision.park.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.CloudSdk;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.UserInfo;

/**
 * The logged-in user, as CloudSdk keeps the login.
 */
public class UserManager {

    private static UserManager instance;

    private final Context context;

    private UserManager(Context context) {
        this.context = context;
    }

    public static synchronized UserManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton never holds on to an activity; the
            // context of the first caller is the one used from then on.
            instance = new UserManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(CloudSdk.getInstance(context).getToken());
    }

    public UserInfo getUserInfo() {
        LoginInfo loginInfo = CloudSdk.getInstance(context).getLoginInfo();
        // Null when no login is stored.
        return loginInfo == null ? null : loginInfo.getUserInfo();
    }

    public void clearUserInfo() {
        CloudSdk.getInstance(context).saveLoginInfo(null);
    }
}
