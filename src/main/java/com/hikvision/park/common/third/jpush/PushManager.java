/*
 * Keeps push settings in shared preferences through SPUtils. init marks push as enabled, and
 * bindUser stores the user id and tags. The debug flag is ignored, so both init overloads do the
 * same thing.
 */
package com.hikvision.park.common.third.jpush;

import android.content.Context;

import com.hikvision.common.util.SPUtils;

/**
 * Push registration. No push service is part of this build: the user the device is bound to is
 * kept, so that a push service could be told on start.
 */
public final class PushManager {

    private PushManager() {
    }

    public static void init(Context context, boolean debug) {
        init(context);
    }

    public static void init(Context context) {
        SPUtils.put(context, "PUSH_ENABLED", true);
    }

    public static void bindUser(Context context, Long userId, String tags) {
        SPUtils.put(context, "PUSH_ALIAS", String.valueOf(userId));
        SPUtils.put(context, "PUSH_TAGS", tags);
    }
}
