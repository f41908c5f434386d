/*
 * Shows the update details from the "update_info" argument. After dismissing itself, it reports
 * the user's choice to an optional listener: true for update, false for later.
 */
package com.hikvision.park.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.park.luzhai.R;

/**
 * Offers an app update (argument "update_info"): its version and update log, "update" and, unless
 * the update is forced, "later". It cannot be dismissed otherwise.
 */
public class AppUpdateDialog extends DialogFragment {

    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(boolean confirmed);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back presses and touches outside do nothing, so only the two buttons can close the
        // dialog.
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_app_update, container, false);
        // The argument is required; if it is missing, this fails here or at its first getter.
        AppUpdateInfo info = (AppUpdateInfo) requireArguments().getSerializable("update_info");
        ((TextView) view.findViewById(R.id.version_tv)).setText(getString(R.string.app_update_version_format, info.getVersionName()));
        ((TextView) view.findViewById(R.id.update_log_tv)).setText(info.getUpdateLog());
        View laterBtn = view.findViewById(R.id.later_btn);
        // An isForce of 1 hides "later" and leaves update as the only way out; any other value
        // shows it.
        laterBtn.setVisibility(info.getIsForce() == 1 ? View.GONE : View.VISIBLE);
        laterBtn.setOnClickListener(v -> answer(false));
        view.findViewById(R.id.update_btn).setOnClickListener(v -> answer(true));
        return view;
    }

    private void answer(boolean confirmed) {
        // The dialog is dismissed before the listener is notified. With no listener set, the
        // choice is simply dropped.
        dismiss();
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(confirmed);
        }
    }
}
