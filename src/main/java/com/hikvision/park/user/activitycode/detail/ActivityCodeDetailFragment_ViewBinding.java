/*
 * Binds and releases the detail fragment's views: the constructor looks up each of the seven views
 * by id in the inflated layout and stores it on the fragment, and unbind drops the fragment
 * reference and nulls those same fields, so a binding can be released once only.
 */
package com.hikvision.park.user.activitycode.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.luzhai.R;

public class ActivityCodeDetailFragment_ViewBinding implements Unbinder {
  private ActivityCodeDetailFragment target;

  @UiThread
  public ActivityCodeDetailFragment_ViewBinding(ActivityCodeDetailFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not the requested type, so the layout
    // must contain all seven views.
    target.mActivityNameTv = Utils.findRequiredViewAsType(source, R.id.activity_name_tv, "field 'mActivityNameTv'", TextView.class);
    target.mQRCodeIv = Utils.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'mQRCodeIv'", ImageView.class);
    target.mUsedImageIv = Utils.findRequiredViewAsType(source, R.id.used_image_iv, "field 'mUsedImageIv'", ImageView.class);
    target.mActivityCodeTv = Utils.findRequiredViewAsType(source, R.id.activity_code_tv, "field 'mActivityCodeTv'", TextView.class);
    target.mValidTimeTv = Utils.findRequiredViewAsType(source, R.id.valid_time_tv, "field 'mValidTimeTv'", TextView.class);
    target.mActivityDescriptionTv = Utils.findRequiredViewAsType(source, R.id.activity_description_tv, "field 'mActivityDescriptionTv'", TextView.class);
    target.mActivityStoresTv = Utils.findRequiredViewAsType(source, R.id.activity_stores_tv, "field 'mActivityStoresTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCodeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw the IllegalStateException above instead of
    // nulling the fields again.
    this.target = null;

    target.mActivityNameTv = null;
    target.mQRCodeIv = null;
    target.mUsedImageIv = null;
    target.mActivityCodeTv = null;
    target.mValidTimeTv = null;
    target.mActivityDescriptionTv = null;
    target.mActivityStoresTv = null;
  }
}
