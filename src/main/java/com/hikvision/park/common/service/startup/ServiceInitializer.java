/*
 * Start-up hook for background services: init only logs that there is nothing to start, and
 * ignores its context and debug flag.
 */
package com.hikvision.park.common.service.startup;

import android.content.Context;

import com.hikvision.common.logging.PLog;

/**
 * Background services started with the app. The app has none that run at start.
 */
public final class ServiceInitializer {

    private ServiceInitializer() {
    }

    public static void init(Context context, boolean debug) {
        PLog.d("no background service to start");
    }
}
