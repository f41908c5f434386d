package com.hikvision.common.util;

/**
 * Stand-in for the maker's string helper.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The digits of a text, in order ("2026年12月" gives "202612").
     */
    public static String getDigitsFromText(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }
}
