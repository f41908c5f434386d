/*
 * Provides static calls for page, event and purchase tracking. Each call formats its arguments
 * into one debug log line, and only once init has been called.
 */
package com.hikvision.park.common.analytics;

import android.content.Context;

import com.hikvision.common.logging.PLog;

/**
 * Page and event analytics. No analytics service is part of this build: the events go to the log.
 */
public final class AnalyticsHelper {

    /**
     * Stays false until init, so every call made before then is dropped without a trace.
     */
    private static boolean enabled;

    private AnalyticsHelper() {
    }

    public static void init(Context context, boolean debug) {
        // Turns logging on for the rest of the process; nothing here turns it off again.
        enabled = true;
    }

    public static void trackPageStart(Context context, String page) {
        log("page start", page);
    }

    public static void trackPageEnd(Context context, String page) {
        log("page end", page);
    }

    public static void trackEvent(Context context, String event) {
        log("event", event);
    }

    public static void trackEvent(Context context, String event, String label) {
        log("event", event + " " + label);
    }

    public static void logEvent(Context context, String key, String value) {
        log("event", key + "=" + value);
    }

    public static void trackPurchase(Context context, String id, String name, String category,
                                     int payType, int amount, String currency, boolean success) {
        // Every field except currency goes into one space-separated line.
        log("purchase", id + " " + name + " " + category + " " + payType + " " + amount + " " + success);
    }

    private static void log(String kind, String text) {
        if (enabled) {
            PLog.d("analytics " + kind + ": " + text);
        }
    }
}
