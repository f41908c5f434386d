package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initializer (the SDK is native and cannot load on a JVM): no
 * map is drawn here, so the coordinate system the app asks for goes nowhere.
 */
public final class SDKInitializer {

    private SDKInitializer() {
    }

    /**
     * Does nothing in this stub, unlike the SDK.
     */
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
