package com.hikvision.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Stand-in for the maker's installer helper: hands the APK to the system installer. A file URI is
 * shared through the app's FileProvider ("PACKAGE.fileprovider"), as the system requires.
 */
public final class InstallUtils {

    private InstallUtils() {
    }

    public static void installApk(Context context, Uri apkUri) {
        if ("file".equals(apkUri.getScheme())) {
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkUri.getPath()));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
