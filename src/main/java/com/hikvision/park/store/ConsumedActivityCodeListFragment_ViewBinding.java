/*
 * Assigns the three views of ConsumedActivityCodeListFragment from the inflated layout by id and
 * type, and unbind clears them again.
 */
package com.hikvision.park.store;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.luzhai.R;

public class ConsumedActivityCodeListFragment_ViewBinding implements Unbinder {
    private ConsumedActivityCodeListFragment target;

    @UiThread
    public ConsumedActivityCodeListFragment_ViewBinding(ConsumedActivityCodeListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class.
        target.mQueryTimeTv = Utils.findRequiredViewAsType(source, R.id.query_time_tv, "field 'mQueryTimeTv'", TextView.class);
        target.mTotalCountTv = Utils.findRequiredViewAsType(source, R.id.total_count_tv, "field 'mTotalCountTv'", TextView.class);
        target.mConsumedActivityCodeRv = Utils.findRequiredViewAsType(source, R.id.consumed_activity_code_rv, "field 'mConsumedActivityCodeRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsumedActivityCodeListFragment target = this.target;
        // Reads target into a local first so the binding's field can be nulled while the
        // fragment's fields are still cleared; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQueryTimeTv = null;
        target.mTotalCountTv = null;
        target.mConsumedActivityCodeRv = null;
    }
}
