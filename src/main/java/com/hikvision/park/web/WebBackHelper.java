/*
 * Static helper that cannot be instantiated. handleBack only writes a debug log line naming the
 * web type and changes nothing else.
 */
package com.hikvision.park.web;

import com.hikvision.common.logging.PLog;

/**
 * What leaving a third-party page does: the page keeps no state in the app, so it is only logged.
 */
final class WebBackHelper {

    private WebBackHelper() {
    }

    static void handleBack(int webType) {
        PLog.d("left third-party page of web type " + webType);
    }
}
