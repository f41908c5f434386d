/*
 * Connects ManualInputFragment's fields and click handler to views in an inflated layout and
 * undoes this on unbind. The constructor fills mActivityCodeEt and mVerificationBtn, failing if
 * either id is missing. It routes button clicks through a debouncing listener to onViewClicked.
 */
package com.hikvision.park.store;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.luzhai.R;

public class ManualInputFragment_ViewBinding implements Unbinder {
  private ManualInputFragment target;

  private View verificationBtnView;

  @UiThread
  public ManualInputFragment_ViewBinding(final ManualInputFragment target, View source) {
    this.target = target;

    View view;
    target.mActivityCodeEt = Utils.findRequiredViewAsType(source, R.id.activity_code_et, "field 'mActivityCodeEt'", AdvancedEditText.class);
    view = Utils.findRequiredView(source, R.id.verification_btn, "field 'mVerificationBtn' and method 'onViewClicked'");
    target.mVerificationBtn = Utils.castView(view, R.id.verification_btn, "field 'mVerificationBtn'", Button.class);
    // Kept so unbind can detach the click listener even after the fragment's field is nulled.
    verificationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualInputFragment target = this.target;
    // A second unbind fails fast; nulling target first marks the binding cleared before the fields
    // and listener are dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivityCodeEt = null;
    target.mVerificationBtn = null;

    verificationBtnView.setOnClickListener(null);
    verificationBtnView = null;
  }
}
