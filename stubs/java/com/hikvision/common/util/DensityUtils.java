package com.hikvision.common.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Stand-in for the maker's density helper.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Resources resources, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }
}
