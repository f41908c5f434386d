package com.hikvision.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Stand-in for the maker's span helper: colour or size (sp) a range of a text.
 */
public final class SpanStringUtils {

    private SpanStringUtils() {
    }

    public static SpannableString getColorSpanStr(String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        setColorSpan(span, color, start, end);
        return span;
    }

    public static void setColorSpan(SpannableString text, int color, int start, int end) {
        text.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void setSizeSpan(SpannableString text, int sizeSp, int start, int end) {
        text.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
