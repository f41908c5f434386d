/*
 * Binds the views of the nickname edit screen. The constructor finds the nickname field and the
 * cancel and done buttons in the given root view, and routes clicks on both buttons to the
 * activity's onViewClicked. unbind undoes this by removing the listeners and references, and it
 * may run only once.
 */
package com.hikvision.park.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.luzhai.R;

public class UserNameEditActivity_ViewBinding implements Unbinder {
    private UserNameEditActivity target;
    private View cancelTvBtn;
    private View doneTvBtn;

    /**
     * Each findRequired call throws if the id is missing from source; the quoted text names the
     * field or method in the error message.
     */
    @UiThread
    public UserNameEditActivity_ViewBinding(final UserNameEditActivity target, View source) {
        this.target = target;

        View view;
        target.mNickNameEt = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'mNickNameEt'", AdvancedEditText.class);
        view = Utils.findRequiredView(source, R.id.cancel_tv_btn, "method 'onViewClicked'");
        this.cancelTvBtn = view;
        // DebouncingOnClickListener drops clicks that follow another click too closely, so a quick
        // double tap on cancel or done is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The done button shares the same handler; onViewClicked receives the clicked view and can
        // tell the two buttons apart by it.
        view = Utils.findRequiredView(source, R.id.done_tv_btn, "method 'onViewClicked'");
        this.doneTvBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds the target already null and throws.
        UserNameEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mNickNameEt = null;
            // The listeners are removed so the button views no longer reach the activity through
            // the anonymous listeners.
            this.cancelTvBtn.setOnClickListener(null);
            this.cancelTvBtn = null;
            this.doneTvBtn.setOnClickListener(null);
            this.doneTvBtn = null;
        }
    }
}
