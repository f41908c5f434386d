package com.hikvision.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the maker's app-info helper.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
