/*
 * A two-button question whose text is set through setters before the view is built. onCreateView
 * copies the message and any custom labels into the layout and wires both buttons to answer.
 * answer closes the dialog, then tells the listener true for confirm or false for cancel. All of
 * this is held in plain fields, so a setter called after the view exists changes nothing on
 * screen.
 */
package com.hikvision.park.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hikvision.park.luzhai.R;

/**
 * A message with a cancel and a confirm button; the listener hears which was pressed.
 */
public class ConfirmDialog extends BaseDialogFragment {

    private String message;
    private String cancelText;
    private String confirmText;
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(boolean confirmed);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setButtonTexts(String cancelText, String confirmText) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        ((TextView) view.findViewById(R.id.message_tv)).setText(message);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView confirmBtn = view.findViewById(R.id.confirm_btn);
        // A null label keeps the layout's own button text.
        if (cancelText != null) {
            cancelBtn.setText(cancelText);
        }
        if (confirmText != null) {
            confirmBtn.setText(confirmText);
        }
        cancelBtn.setOnClickListener(v -> answer(false));
        confirmBtn.setOnClickListener(v -> answer(true));
        return view;
    }

    /**
     * Both buttons end here: the dialog is dismissed first, and the listener, if any, is called
     * after that.
     */
    private void answer(boolean confirmed) {
        dismiss();
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(confirmed);
        }
    }
}
