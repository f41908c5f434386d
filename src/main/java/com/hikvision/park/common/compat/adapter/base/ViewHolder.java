/*
 * Extends the list library's row holder with a chainable setter for checked state.
 */
package com.hikvision.park.common.compat.adapter.base;

import android.view.View;
import android.widget.Checkable;

/**
 * A row's views, with the setters of the list rows and a checked state.
 */
public class ViewHolder extends com.zhy.adapter.recyclerview.base.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }
}
