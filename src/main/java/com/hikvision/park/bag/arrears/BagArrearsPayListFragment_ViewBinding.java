/*
 * Wires the fragment to its inflated layout: it fills each bound view field and attaches debounced
 * click handlers for the batch pay button and the check-all row. A missing required view makes
 * lookup fail with a message naming the field or method. unbind reverses all of this exactly once,
 * nulling the fields and detaching both listeners.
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

public class BagArrearsPayListFragment_ViewBinding implements Unbinder {
  private BagArrearsPayListFragment target;

  private View batchPayButtonView;

  private View checkAllLayoutView;

  @UiThread
  public BagArrearsPayListFragment_ViewBinding(final BagArrearsPayListFragment target, View source) {
    this.target = target;

    View view;
    target.mArrearsListRv = Utils.findRequiredViewAsType(source, R.id.arrears_list_rv, "field 'mArrearsListRv'", RecyclerView.class);
    target.mBillCountTv = Utils.findRequiredViewAsType(source, R.id.bill_count_tv, "field 'mBillCountTv'", TextView.class);
    target.mPayAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'mPayAmountTv'", TextView.class);
    target.mBottomPayLayout = Utils.findRequiredViewAsType(source, R.id.bottom_pay_layout, "field 'mBottomPayLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.batch_pay_btn, "field 'mBatchPayBtn' and method 'onBatchPayBtnClicked'");
    target.mBatchPayBtn = Utils.castView(view, R.id.batch_pay_btn, "field 'mBatchPayBtn'", Button.class);
    // The raw view is kept so unbind can remove its listener.
    batchPayButtonView = view;
    // The debouncing listener drops rapid repeat clicks before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBatchPayBtnClicked();
      }
    });
    target.mAllChk = Utils.findRequiredViewAsType(source, R.id.all_chk, "field 'mAllChk'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.check_all_layout, "method 'onCheckAllLayoutClick'");
    checkAllLayoutView = view;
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
    BagArrearsPayListFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrearsListRv = null;
    target.mBillCountTv = null;
    target.mPayAmountTv = null;
    target.mBottomPayLayout = null;
    target.mBatchPayBtn = null;
    target.mAllChk = null;

    // Listeners are detached so the views no longer reach the fragment after unbinding.
    batchPayButtonView.setOnClickListener(null);
    batchPayButtonView = null;
    checkAllLayoutView.setOnClickListener(null);
    checkAllLayoutView = null;
  }
}
