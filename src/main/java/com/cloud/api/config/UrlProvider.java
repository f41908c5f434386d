/*
 * Resolves the base URL from the address stored in CloudSdk on every call, and uses
 * DEFAULT_BASE_URL when none is stored.
 */
package com.cloud.api.config;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.CloudSdk;

/**
 * The server address: the one set in CloudSdk (GlobalApplication sets it from the DEBUG_MSP_URL
 * setting), else the default, the server stand-in on this machine.
 */
public class UrlProvider {

    public static final String DEFAULT_BASE_URL = "http://localhost:8090/";

    public static String getBaseUrl(Context context) {
        String baseUrl = CloudSdk.getInstance(context).getBaseUrl();
        // TextUtils.isEmpty covers both null and "", and CloudSdk.setBaseUrl already stores an
        // empty value as null. Example: an address ending in /api comes back ending in /api/.
        if (TextUtils.isEmpty(baseUrl)) {
            return DEFAULT_BASE_URL;
        }
        // Every service path is relative, so the address must end in a slash.
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }
}
