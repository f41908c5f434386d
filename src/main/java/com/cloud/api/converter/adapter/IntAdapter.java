/*
 * intValue drops the fraction, so "12.9" reads as 12, and keeps only the low 32 bits, so
 * 2147483648 reads as -2147483648.
 */
package com.cloud.api.converter.adapter;

import java.math.BigDecimal;

/**
 * Serves both int and Integer: an empty string reads as null, "12" and 12.0 as 12.
 */
public class IntAdapter extends LenientAdapter<Integer> {

    @Override
    protected Integer parse(String text) {
        return text.trim().isEmpty() ? null : new BigDecimal(text.trim()).intValue();
    }
}
