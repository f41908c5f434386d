/*
 * Binds the tab bar and the RecyclerView of the activity code list fragment from its inflated
 * layout in the constructor. unbind sets both fields to null and is called by the fragment from
 * onDestroyView.
 */
package com.hikvision.park.user.activitycode.activitycodelist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.park.luzhai.R;

public class ActivityCodeListFragment_ViewBinding implements Unbinder {
    private ActivityCodeListFragment target;

    @UiThread
    public ActivityCodeListFragment_ViewBinding(ActivityCodeListFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the view is missing or has another type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'",
                TabLayout.class);
        target.mActivityCodeListRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.activity_code_list_recycler_view,
                "field 'mActivityCodeListRecyclerView'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityCodeListFragment target = this.target;
        // Unbinding twice throws, since the first call clears the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTabLayout = null;
            target.mActivityCodeListRecyclerView = null;
        }
    }
}
