/*
 * Grid adapter for plate number choices, where every cell shares one background and one text color
 * and blank cells are shown disabled.
 */
package com.hikvision.park.bag;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.hikvision.common.base.BaseListAdapter;
import com.hikvision.common.base.ViewHolder;
import com.hikvision.park.common.widget.PlateNumTextView;
import com.hikvision.park.luzhai.R;

import java.util.ArrayList;
import java.util.List;

public class PlateNumGridAdapter extends BaseListAdapter<String> {

    private final int backgroundResId;
    private final int textColor;


    public PlateNumGridAdapter(Context context, List<String> list, int layoutId, int plateType,
                        int spanCount, int backgroundResId, @ColorInt int textColor) {
        super(context, padToColumns(list, spanCount, plateType), layoutId);
        this.backgroundResId = backgroundResId;
        this.textColor = textColor;
    }

    /**
     * For plateType 1, pads a non-empty list so the last row is full, inserting blanks just before
     * the entries of the last partial row. Example: 7 items with spanCount 5 give rem 2, so three
     * blanks go in at index 5, making 10 cells whose last row is three blanks and then items 6 and
     * 7. spanCount must be non-zero here. In every other case the list is returned as given.
     */
    private static List<String> padToColumns(List<String> list, int spanCount, int plateType) {
        int rem;
        if (!list.isEmpty() && plateType == 1 && (rem = list.size() % spanCount) != 0) {
            List<String> newList = new ArrayList<>(list);
            for (int i = 0; i < spanCount - rem; i++) {
                newList.add(newList.size() - rem, "");
            }
            return newList;
        }
        return list;
    }

    @Override
    protected void convert(ViewHolder holder, String plateNo) {
        PlateNumTextView textView = holder.getView(R.id.plate_no_tv);
        textView.setText(plateNo);
        textView.setTextColor(textColor);
        textView.setBackgroundResource(backgroundResId);
        textView.setEnabled(!TextUtils.isEmpty(plateNo));
    }
}
