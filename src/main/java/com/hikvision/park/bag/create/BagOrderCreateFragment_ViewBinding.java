/*
 * Binds BagOrderCreateFragment's annotated fields to views in its inflated layout and wires four
 * click targets to its handlers; unbind undoes both. Each required lookup throws if the id is
 * missing or the view has the wrong type, naming the field or method in the message. The four view
 * fields keep the clickable views so unbind can remove their listeners.
 */
package com.hikvision.park.bag.create;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.common.widget.PlateNumTextView;
import com.hikvision.park.luzhai.R;

public class BagOrderCreateFragment_ViewBinding implements Unbinder {
  private BagOrderCreateFragment target;

  private View viewBagPackageTv;

  private View viewMorePackageBtn;

  private View viewStartTimeTv;

  private View viewAssociatedParkingTv;

  /**
   * Must run on the UI thread after the fragment's layout is inflated, with source as that
   * layout's root.
   */
  @UiThread
  public BagOrderCreateFragment_ViewBinding(final BagOrderCreateFragment target, View source) {
    this.target = target;

    View view;
    target.mParkGroupNameTv = Utils.findRequiredViewAsType(source, R.id.park_name_tv, "field 'mParkGroupNameTv'", TextView.class);
    target.mPlateNumTv = Utils.findRequiredViewAsType(source, R.id.plate_num_tv, "field 'mPlateNumTv'", PlateNumTextView.class);
    target.mPackage01Rb = Utils.findRequiredViewAsType(source, R.id.package_01_rb, "field 'mPackage01Rb'", RadioButton.class);
    target.mPackage02Rb = Utils.findRequiredViewAsType(source, R.id.package_02_rb, "field 'mPackage02Rb'", RadioButton.class);
    target.mPackageRg = Utils.findRequiredViewAsType(source, R.id.choose_package_rg, "field 'mPackageRg'", RadioGroup.class);
    // This view is both a field and a click target, so it is looked up once, cast, then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.bag_package_tv, "field 'mBagPackageTv' and method 'onMorePackageBtnClicked'");
    target.mBagPackageTv = Utils.castView(view, R.id.bag_package_tv, "field 'mBagPackageTv'", TextView.class);
    viewBagPackageTv = view;
    // Debouncing listeners drop repeated clicks that arrive in quick succession, so a fast double
    // tap opens the package dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMorePackageBtnClicked();
      }
    });
    // A second target for the same handler as the summary text.
    view = Utils.findRequiredView(source, R.id.more_package_btn, "field 'mMorePackageBtn' and method 'onMorePackageBtnClicked'");
    target.mMorePackageBtn = Utils.castView(view, R.id.more_package_btn, "field 'mMorePackageBtn'", ImageButton.class);
    viewMorePackageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMorePackageBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time_tv, "field 'mStartTimeTv' and method 'onStartTimeTvClicked'");
    target.mStartTimeTv = Utils.castView(view, R.id.start_time_tv, "field 'mStartTimeTv'", TextView.class);
    viewStartTimeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartTimeTvClicked();
      }
    });
    target.mStartTimeNextImg = Utils.findRequiredViewAsType(source, R.id.start_time_next_img, "field 'mStartTimeNextImg'", ImageView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootView'", LinearLayout.class);
    target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'mPayLayout'", FrameLayout.class);
    // Only a click target, with no field, so no cast is done.
    view = Utils.findRequiredView(source, R.id.associated_parking_tv, "method 'onAssociatedParkingTvClicked'");
    viewAssociatedParkingTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAssociatedParkingTvClicked();
      }
    });
  }

  /**
   * Subclasses overriding this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    BagOrderCreateFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParkGroupNameTv = null;
    target.mPlateNumTv = null;
    target.mPackage01Rb = null;
    target.mPackage02Rb = null;
    target.mPackageRg = null;
    target.mBagPackageTv = null;
    target.mMorePackageBtn = null;
    target.mStartTimeTv = null;
    target.mStartTimeNextImg = null;
    target.mEndTimeTv = null;
    target.mRootView = null;
    target.mPayLayout = null;

    // Listeners are removed so the views no longer hold the handlers that reference the fragment.
    viewBagPackageTv.setOnClickListener(null);
    viewBagPackageTv = null;
    viewMorePackageBtn.setOnClickListener(null);
    viewMorePackageBtn = null;
    viewStartTimeTv.setOnClickListener(null);
    viewStartTimeTv = null;
    viewAssociatedParkingTv.setOnClickListener(null);
    viewAssociatedParkingTv = null;
  }
}
