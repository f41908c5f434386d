/*
 * Trims before parsing, so " 3.5 " reads as 3.5; text that BigDecimal rejects, such as "abc" or
 * "true", throws NumberFormatException.
 */
package com.cloud.api.converter.adapter;

import java.math.BigDecimal;

/**
 * Serves both double and Double: an empty string reads as null, "12" and 12.0 as 12.
 */
public class DoubleAdapter extends LenientAdapter<Double> {

    @Override
    protected Double parse(String text) {
        return text.trim().isEmpty() ? null : new BigDecimal(text.trim()).doubleValue();
    }
}
