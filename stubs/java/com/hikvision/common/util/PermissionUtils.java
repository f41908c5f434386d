package com.hikvision.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the maker's permission helper. A request code is an index into
 * REQUEST_PERMISSIONS. A granted permission is reported to the listener at once (STATE_GRANTED);
 * otherwise the system asks, and the answer comes to the caller's onRequestPermissionsResult.
 */
public final class PermissionUtils {

    public static final int STATE_DENIED = 1;
    public static final int STATE_GRANTED = 2;

    public static final String[] REQUEST_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    private PermissionUtils() {
    }

    public interface OnPermissionStateListener {
        void onPermissionStateListener(int requestCode, int state);
    }

    public static boolean checkSelfPermissionWrapper(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkPermissionStatus(Activity activity, int requestCode, OnPermissionStateListener listener) {
        String permission = REQUEST_PERMISSIONS[requestCode];
        if (checkSelfPermissionWrapper(activity, permission)) {
            listener.onPermissionStateListener(requestCode, STATE_GRANTED);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static void checkPermissionStatus(Fragment fragment, int requestCode, OnPermissionStateListener listener) {
        String permission = REQUEST_PERMISSIONS[requestCode];
        if (checkSelfPermissionWrapper(fragment.requireContext(), permission)) {
            listener.onPermissionStateListener(requestCode, STATE_GRANTED);
        } else {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
    }
}
