package com.hikvision.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Stand-in for the maker's plate grid: a grid that shows all its cells, for use inside a list
 * row.
 */
public class PlateNoGridView extends GridView {

    public PlateNoGridView(Context context) {
        super(context);
    }

    public PlateNoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
