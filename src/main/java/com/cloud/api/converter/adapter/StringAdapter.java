/*
 * Returns the text untrimmed, so the number 12.0 reads as "12.0".
 */
package com.cloud.api.converter.adapter;

/**
 * Reads numbers and booleans into String fields as their text.
 */
public class StringAdapter extends LenientAdapter<String> {

    @Override
    protected String parse(String text) {
        return text;
    }
}
