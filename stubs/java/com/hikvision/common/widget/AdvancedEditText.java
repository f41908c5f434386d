package com.hikvision.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the maker's edit text: a plain edit text.
 */
public class AdvancedEditText extends AppCompatEditText {

    public AdvancedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
