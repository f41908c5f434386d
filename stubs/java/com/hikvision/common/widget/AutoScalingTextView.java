package com.hikvision.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the maker's text view that shrinks its text to fit: a one-line text view.
 */
public class AutoScalingTextView extends AppCompatTextView {

    public AutoScalingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
    }

    public void setScalingText(String text) {
        setText(text);
    }
}
