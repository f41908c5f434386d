/*
 * Binds AdminVehicleFragment's three view fields to views in its inflated layout and routes clicks
 * on the add row to onAddVehicleLayoutClick through a debouncing listener. The constructor looks
 * up each view by id and fails if one is missing or has the wrong type. It keeps the add row so
 * that unbind can detach the listener. unbind nulls the fields and may run only once; a second
 * call throws IllegalStateException.
 */
package com.hikvision.park.user.bag.adminvehicle;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.park.luzhai.R;

public class AdminVehicleFragment_ViewBinding implements Unbinder {
  private AdminVehicleFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View addVehicleView;

  @UiThread
  public AdminVehicleFragment_ViewBinding(final AdminVehicleFragment target, View source) {
    this.target = target;

    View view;
    target.mBagVehicleListRecyclerView = Utils.findRequiredViewAsType(source, R.id.bag_vehicle_list_recycler_view, "field 'mBagVehicleListRecyclerView'", RecyclerView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_vehicle_layout, "field 'mAddVehicleLayout' and method 'onAddVehicleLayoutClick'");
    target.mAddVehicleLayout = Utils.castView(view, R.id.add_vehicle_layout, "field 'mAddVehicleLayout'", LinearLayout.class);
    addVehicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddVehicleLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminVehicleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks the bindings as released, which the check above relies on.
    this.target = null;

    target.mBagVehicleListRecyclerView = null;
    target.mRootLayout = null;
    target.mAddVehicleLayout = null;

    addVehicleView.setOnClickListener(null);
    addVehicleView = null;
  }
}
