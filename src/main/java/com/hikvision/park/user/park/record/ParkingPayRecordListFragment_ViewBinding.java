/*
 * ButterKnife binding that fills the record list fragment's two view fields from the inflated
 * view. No listeners are attached, so unbind only nulls the fields. A second unbind call throws.
 */
package com.hikvision.park.user.park.record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.luzhai.R;

public class ParkingPayRecordListFragment_ViewBinding implements Unbinder {
    private ParkingPayRecordListFragment target;

    @UiThread
    public ParkingPayRecordListFragment_ViewBinding(ParkingPayRecordListFragment target,
                                                    View source) {
        this.target = target;

        // Fails immediately, naming the field, if the id is missing or the view has the wrong
        // class.
        target.mParkingRecordListRv = Utils.findRequiredViewAsType(source,
                R.id.parking_record_list_rv, "field 'mParkingRecordListRv'", RecyclerView.class);
        target.mBtnChooseDate = Utils.findRequiredViewAsType(source, R.id.btn_choose_date,
                "field 'mBtnChooseDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParkingPayRecordListFragment target = this.target;
        // A null target shows the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mParkingRecordListRv = null;
        target.mBtnChooseDate = null;
    }
}
