/*
 * Rebuilds every outgoing request in the OkHttp chain so it carries the same two fixed headers.
 */
package com.cloud.api.http;

import android.content.Context;

import com.hikvision.common.util.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the headers every request carries: JSON wanted, and the app and its version.
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * Built once in the constructor as "<package>/<version> (Android)" and reused for every
     * request.
     */
    private final String userAgent;

    public HeaderInterceptor(Context context) {
        userAgent = context.getPackageName() + "/" + AppUtils.getVersionName(context) + " (Android)";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value already set, so these two always override the caller's own
        // Accept or User-Agent.
        return chain.proceed(chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("User-Agent", userAgent)
                .build());
    }
}
