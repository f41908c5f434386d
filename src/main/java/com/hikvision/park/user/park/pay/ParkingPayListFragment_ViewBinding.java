/*
 * ButterKnife view binding for ParkingPayListFragment. The constructor looks up each required view
 * in the inflated source view and stores it in the fragment's fields. It also connects the batch
 * pay button to onBatchPayBtnClicked through a debouncing click listener. unbind reverses this and
 * can run only once per binding.
 */
package com.hikvision.park.user.park.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.luzhai.R;

public class ParkingPayListFragment_ViewBinding implements Unbinder {
    private ParkingPayListFragment target;

    /**
     * Kept separately from target.mBatchPayBtn so that unbind can still detach the click listener
     * after the fragment's fields have been nulled.
     */
    private View batchPayBtnView;

    @UiThread
    public ParkingPayListFragment_ViewBinding(final ParkingPayListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails immediately if the id is not in source or the view has a
        // different class. The quoted text names the field in that failure message.
        target.mBillListRecyclerView = Utils.findRequiredViewAsType(source, R.id.bill_list_recycler_view, "field 'mBillListRecyclerView'", RecyclerView.class);
        target.mBillCountTv = Utils.findRequiredViewAsType(source, R.id.bill_count_tv, "field 'mBillCountTv'", TextView.class);
        target.mPayAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'mPayAmountTv'", TextView.class);
        target.mBottomPayLayout = Utils.findRequiredViewAsType(source, R.id.bottom_pay_layout, "field 'mBottomPayLayout'", LinearLayout.class);
        View view;
        // The description names both the field and the click method, so a missing view is reported
        // against both bindings.
        view = Utils.findRequiredView(source, R.id.batch_pay_btn, "field 'mBatchPayBtn' and method 'onBatchPayBtnClicked'");
        target.mBatchPayBtn = Utils.castView(view, R.id.batch_pay_btn, "field 'mBatchPayBtn'", Button.class);
        batchPayBtnView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap does
        // not start two batch payments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBatchPayBtnClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ParkingPayListFragment target = this.target;
        // A null target means unbind already ran. A second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBillListRecyclerView = null;
        target.mBillCountTv = null;
        target.mPayAmountTv = null;
        target.mBottomPayLayout = null;
        target.mBatchPayBtn = null;

        // Removing the listener drops the anonymous listener from the button; that listener
        // captures the fragment.
        batchPayBtnView.setOnClickListener(null);
        batchPayBtnView = null;
    }
}
