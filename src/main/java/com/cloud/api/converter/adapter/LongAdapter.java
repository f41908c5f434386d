/*
 * longValue drops the fraction, so "-7.8" reads as -7; text such as "true" throws
 * NumberFormatException.
 */
package com.cloud.api.converter.adapter;

import java.math.BigDecimal;

/**
 * Serves both long and Long: an empty string reads as null, "12" and 12.0 as 12.
 */
public class LongAdapter extends LenientAdapter<Long> {

    @Override
    protected Long parse(String text) {
        return text.trim().isEmpty() ? null : new BigDecimal(text.trim()).longValue();
    }
}
