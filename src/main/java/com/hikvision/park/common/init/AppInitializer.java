package com.hikvision.park.common.init;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.hikvision.park.common.constant.AppPaths;

import java.io.File;

/**
 * App set-up on start: the app's folders and the image pipeline (Fresco).
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application) {
        for (String dir : new String[]{AppPaths.upgradeDir, AppPaths.resourcesDir, AppPaths.logDir}) {
            new File(dir).mkdirs();
        }
        Fresco.initialize(application);
    }
}
