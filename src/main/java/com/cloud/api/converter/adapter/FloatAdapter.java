/*
 * BigDecimal parses exactly and floatValue rounds to the nearest float, so "1e40" reads as
 * Infinity; "abc" throws NumberFormatException.
 */
package com.cloud.api.converter.adapter;

import java.math.BigDecimal;

/**
 * Serves both float and Float: an empty string reads as null, "12" and 12.0 as 12.
 */
public class FloatAdapter extends LenientAdapter<Float> {

    @Override
    protected Float parse(String text) {
        return text.trim().isEmpty() ? null : new BigDecimal(text.trim()).floatValue();
    }
}
