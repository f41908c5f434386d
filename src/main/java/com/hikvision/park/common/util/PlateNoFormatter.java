/*
 * Splits a plate after its first two characters and fills both parts into the plate_no_format
 * string.
 */
package com.hikvision.park.common.util;

import android.content.res.Resources;
import android.text.TextUtils;

import com.hikvision.park.luzhai.R;

/**
 * A plate as it is written on the plate: province and city code, a dot, then the number
 * ("桂B·12345").
 */
public final class PlateNoFormatter {

    private PlateNoFormatter() {
    }

    public static String format(Resources resources, String plateNo) {
        // Null, empty, and plates of two characters or fewer come back unchanged.
        if (TextUtils.isEmpty(plateNo) || plateNo.length() <= 2) {
            return plateNo;
        }
        return resources.getString(R.string.plate_no_format, plateNo.substring(0, 2), plateNo.substring(2));
    }
}
