package com.hikvision.common.logging;

import android.util.Log;

/**
 * Stand-in for the maker's logger: writes to Android's log under the tag given at start.
 */
public final class PLog {

    private static String tag = "PLog";

    private PLog() {
    }

    public static void initLogger(String loggerTag) {
        tag = loggerTag;
    }

    public static void d(String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        Log.e(tag, "", throwable);
    }
}
