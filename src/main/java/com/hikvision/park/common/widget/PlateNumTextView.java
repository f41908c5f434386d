/*
 * A text view that adds no behaviour of its own; its three constructors pass straight to
 * AppCompatTextView, so it can be built in code or inflated from a layout with or without a
 * default style.
 */
package com.hikvision.park.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A plate number, its style (plate background, centred, one line) from the layout.
 */
public class PlateNumTextView extends AppCompatTextView {

    public PlateNumTextView(Context context) {
        super(context);
    }

    public PlateNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlateNumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
