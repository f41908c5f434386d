/*
 * Keeps the login, the app config, the city name and the server address in one private
 * SharedPreferences file, with objects stored as Gson JSON strings. getInstance builds the single
 * instance around the application context, and every getter reads the preferences afresh, so
 * getToken parses the stored login JSON on each call. Writes use apply, so a getter called right
 * after a setter already sees the new value while the disk write finishes in the background.
 */
package com.cloud.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.LoginInfo;
import com.google.gson.Gson;

/**
 * The app's store of what the server hands out: the login (token and user), the app config, the
 * user's city and the server address. Kept in SharedPreferences, so it survives a restart.
 */
public class CloudSdk {

    /**
     * Changing any of these keys or the file name leaves values stored under the old names unread.
     */
    private static final String PREFS = "cloud_sdk";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final String KEY_APP_CONFIG = "app_config";
    private static final String KEY_CITY_NAME = "city_name";
    private static final String KEY_BASE_URL = "base_url";

    private static CloudSdk instance;

    private final SharedPreferences preferences;
    /**
     * A plain Gson without the lenient adapters, used only to read back JSON that this same Gson
     * wrote.
     */
    private final Gson gson = new Gson();

    private CloudSdk(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized CloudSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CloudSdk(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A null login info logs out.
     */
    public void saveLoginInfo(LoginInfo loginInfo) {
        // Putting null removes the key, after which getLoginInfo and getToken return null.
        preferences.edit().putString(KEY_LOGIN_INFO, loginInfo == null ? null : gson.toJson(loginInfo)).apply();
    }

    public LoginInfo getLoginInfo() {
        return gson.fromJson(preferences.getString(KEY_LOGIN_INFO, null), LoginInfo.class);
    }

    public String getToken() {
        LoginInfo loginInfo = getLoginInfo();
        return loginInfo == null ? null : loginInfo.getToken();
    }

    public void saveAppConfig(AppConfigInfo appConfigInfo) {
        preferences.edit().putString(KEY_APP_CONFIG, gson.toJson(appConfigInfo)).apply();
    }

    public AppConfigInfo getAppConfigInfo() {
        return gson.fromJson(preferences.getString(KEY_APP_CONFIG, null), AppConfigInfo.class);
    }

    public void setUserCityName(String cityName) {
        preferences.edit().putString(KEY_CITY_NAME, cityName).apply();
    }

    public String getUserCityName() {
        return preferences.getString(KEY_CITY_NAME, null);
    }

    /**
     * An empty or null address falls back to UrlProvider's default.
     */
    public void setBaseUrl(String baseUrl) {
        preferences.edit().putString(KEY_BASE_URL, TextUtils.isEmpty(baseUrl) ? null : baseUrl).apply();
    }

    public String getBaseUrl() {
        return preferences.getString(KEY_BASE_URL, null);
    }
}
