package com.hikvision.common.util;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the maker's storage helper: the app's own folder of that name on external storage
 * (the folder DownloadManager's setDestinationInExternalFilesDir writes to).
 */
public final class SDCardUtils {

    private SDCardUtils() {
    }

    public static String getApplicationSDCardPath(Context context, String dirName) {
        File dir = context.getExternalFilesDir(dirName);
        if (dir == null) {
            dir = new File(context.getFilesDir(), dirName);
        }
        return dir.getAbsolutePath();
    }
}
