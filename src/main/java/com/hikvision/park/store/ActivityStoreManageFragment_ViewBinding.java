/*
 * Binds the three action views of ActivityStoreManageFragment to its onViewClicked, each through a
 * debouncing click listener, and keeps the views so unbind can detach them.
 */
package com.hikvision.park.store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.luzhai.R;

public class ActivityStoreManageFragment_ViewBinding implements Unbinder {
    private ActivityStoreManageFragment target;

    private View scanActivityCodeView;
    private View enterManuallyView;
    private View consumedActivityCodeView;

    @UiThread
    public ActivityStoreManageFragment_ViewBinding(final ActivityStoreManageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the bound method if the layout lacks this
        // id.
        view = Utils.findRequiredView(source, R.id.scan_activity_code_tv, "method 'onViewClicked'");
        scanActivityCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_manually_btn, "method 'onViewClicked'");
        enterManuallyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.consumed_activity_code_btn, "method 'onViewClicked'");
        consumedActivityCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws; target is cleared first, then each listener is removed and its
        // view reference dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        scanActivityCodeView.setOnClickListener(null);
        scanActivityCodeView = null;
        enterManuallyView.setOnClickListener(null);
        enterManuallyView = null;
        consumedActivityCodeView.setOnClickListener(null);
        consumedActivityCodeView = null;
    }
}
