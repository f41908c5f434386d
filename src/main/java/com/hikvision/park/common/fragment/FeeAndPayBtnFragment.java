/*
 * Shows an order's fee and passes pay-button taps on to a listener. The fee can be set before or
 * after the view exists: setFee stores it and writes it only once the text view is there.
 * onCreateView then replays any stored fee after the view is built.
 */
package com.hikvision.park.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.luzhai.R;

/**
 * The bar at the bottom of an order: its fee and the pay button.
 */
public class FeeAndPayBtnFragment extends Fragment {

    private TextView feeTv;
    /**
     * Boxed so that null can mean no fee has been set yet, which leaves the text as the layout has
     * it.
     */
    private Integer fee;
    private OnPayBtnClickListener onPayBtnClickListener;

    public interface OnPayBtnClickListener {
        void onPayBtnClick();
    }

    public void setOnPayBtnClickListener(OnPayBtnClickListener listener) {
        onPayBtnClickListener = listener;
    }

    public void setFee(Integer fee) {
        this.fee = fee;
        if (feeTv != null) {
            // The fee is in fen and is shown in yuan with the currency sign.
            feeTv.setText(getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(fee)));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fee_and_pay_btn, container, false);
        feeTv = view.findViewById(R.id.fee_tv);
        view.findViewById(R.id.pay_btn).setOnClickListener(v -> {
            if (onPayBtnClickListener != null) {
                onPayBtnClickListener.onPayBtnClick();
            }
        });
        if (fee != null) {
            setFee(fee);
        }
        return view;
    }
}
