/*
 * Builds a one-button notice from its arguments when the view is created; the listener set through
 * setOnButtonClickListener lives only in this fragment instance.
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
 * A tip ("tip_content") with one button ("button_text") that closes it.
 */
public class TipDialog extends BaseDialogFragment {

    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        ((TextView) view.findViewById(R.id.message_tv)).setText(requireArguments().getString("tip_content"));
        TextView button = view.findViewById(R.id.confirm_btn);
        // A missing "button_text" sets null, which leaves the button blank rather than keeping the
        // layout's text.
        button.setText(requireArguments().getString("button_text"));
        button.setOnClickListener(v -> {
            // Closing comes before the callback, so the listener runs with the dialog already
            // dismissing.
            dismiss();
            if (onButtonClickListener != null) {
                onButtonClickListener.onButtonClick();
            }
        });
        return view;
    }
}
