/*
 * Binds ParkPictureFragment's pager and both radio buttons from the inflated layout, and routes
 * each radio's checked changes to the fragment's checkChanged; unbind undoes all of this once.
 */
package com.hikvision.park.park.picture;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hikvision.park.luzhai.R;

public class ParkPictureFragment_ViewBinding implements Unbinder {
    private ParkPictureFragment target;

    /**
     * Kept so that unbind can remove the listeners after the fragment's own fields have been
     * cleared.
     */
    private View inRadio;
    private View outRadio;

    @UiThread
    public ParkPictureFragment_ViewBinding(final ParkPictureFragment target, View source) {
        this.target = target;

        // If the id is missing from the layout, the lookup fails with an error naming the quoted
        // field.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager
                , "field 'mViewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.rb_park_in_picture
                , "field 'mRbParkInPicture' and method 'checkChanged'");
        target.mRbParkInPicture = Utils.castView(view, R.id.rb_park_in_picture
                , "field 'mRbParkInPicture'", RadioButton.class);
        inRadio = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.checkChanged(p0, p1);
                    }
                });
        view = Utils.findRequiredView(source, R.id.rb_park_out_picture
                , "field 'mRbParkOutPicture' and method 'checkChanged'");
        target.mRbParkOutPicture = Utils.castView(view, R.id.rb_park_out_picture
                , "field 'mRbParkOutPicture'", RadioButton.class);
        outRadio = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.checkChanged(p0, p1);
                    }
                });
    }

    @Override
    @CallSuper
    public void unbind() {
        ParkPictureFragment target = this.target;
        // Because target is cleared right after this check, any second unbind fails here instead
        // of nulling fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already clear"
                    + "ed.");
        }
        this.target = null;

        // Clears the fragment's view fields so it no longer references the destroyed views; they
        // must not be used after onDestroyView.
        target.mViewPager = null;
        target.mRbParkInPicture = null;
        target.mRbParkOutPicture = null;

        ((CompoundButton) inRadio).setOnCheckedChangeListener(null);
        inRadio = null;
        ((CompoundButton) outRadio).setOnCheckedChangeListener(null);
        outRadio = null;

    }
}
