package com.hikvision.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's toast helper; the flag picks nothing here.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShortToast(Context context, String message, boolean flag) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int messageRes, boolean flag) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
