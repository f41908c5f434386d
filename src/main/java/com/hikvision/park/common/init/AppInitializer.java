/*
 * Runs once at app start: creates the upgrade, resources and log folders, then starts Fresco with
 * buffer memory chunks.
 */
package com.hikvision.park.common.init;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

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
            // mkdirs also makes missing parent folders and just returns false if the folder exists
            // or can't be made, so its result is not checked.
            new File(dir).mkdirs();
        }
        // Buffer memory chunks need no native library.
        Fresco.initialize(application, ImagePipelineConfig.newBuilder(application)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
