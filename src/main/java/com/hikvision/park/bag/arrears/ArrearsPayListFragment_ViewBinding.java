/*
 * Binds the arrears list fragment's views from its inflated layout, wires two click handlers, and
 * releases both on unbind. The constructor looks up each required view by id and assigns it into
 * the fragment's fields. It keeps the two clicked views so their listeners can be removed later.
 * unbind must follow the constructor once; after it the fragment's view fields are null and a
 * second call throws.
 */
package com.hikvision.park.bag.arrears;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.luzhai.R;

public class ArrearsPayListFragment_ViewBinding implements Unbinder {
    private ArrearsPayListFragment target;

    /**
     * Views holding click listeners, kept so unbind can remove them; the check-all layout is not
     * stored in any fragment field.
     */
    private View viewBatchPayBtn;
    private View viewCheckAllLayout;

    @UiThread
    public ArrearsPayListFragment_ViewBinding(final ArrearsPayListFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // so a changed layout fails here rather than later.
        target.mArrearsListRv = Utils.findRequiredViewAsType(source, R.id.arrears_list_rv, "field 'mArrearsListRv'", RecyclerView.class);
        target.mBillCountTv = Utils.findRequiredViewAsType(source, R.id.bill_count_tv, "field 'mBillCountTv'", TextView.class);
        target.mPayAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'mPayAmountTv'", TextView.class);
        target.mBottomPayLayout = Utils.findRequiredViewAsType(source, R.id.bottom_pay_layout, "field 'mBottomPayLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.batch_pay_btn, "field 'mBatchPayBtn' and method 'onBatchPayBtnClicked'");
        target.mBatchPayBtn = Utils.castView(view, R.id.batch_pay_btn, "field 'mBatchPayBtn'", Button.class);
        viewBatchPayBtn = view;
        // The debouncing listener ignores clicks that come before the current click is handled, so
        // a double tap calls onBatchPayBtnClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBatchPayBtnClicked();
            }
        });
        target.mAllChk = Utils.findRequiredViewAsType(source, R.id.all_chk, "field 'mAllChk'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.check_all_layout, "method 'onCheckAllLayoutClick'");
        viewCheckAllLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckAllLayoutClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ArrearsPayListFragment target = this.target;
        // Clearing target below makes this null check the guard against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mArrearsListRv = null;
        target.mBillCountTv = null;
        target.mPayAmountTv = null;
        target.mBottomPayLayout = null;
        target.mBatchPayBtn = null;
        target.mAllChk = null;

        // Removing the listeners drops the anonymous classes' references to the fragment.
        viewBatchPayBtn.setOnClickListener(null);
        viewBatchPayBtn = null;
        viewCheckAllLayout.setOnClickListener(null);
        viewCheckAllLayout = null;
    }
}
