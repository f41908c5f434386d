/*
 * Lets the user pick how to pay an amount given in fen under "cost". Building the method rows and
 * reading the checked one are delegated to ChoosePayMethodFragment's static helpers, which get the
 * enable flags, the balance and the cost from the arguments. Confirm reports the picked method and
 * closes; cancel only closes.
 */
package com.hikvision.park.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.luzhai.R;

/**
 * Asks how to pay "cost": the methods enabled in the arguments, balance ("balance") only when it
 * covers the cost; confirming tells the listener the method.
 */
public class ChoosePayMethodDialog extends BaseDialogFragment {

    private OnPayMethodChosenListener onPayMethodChosenListener;

    public interface OnPayMethodChosenListener {
        void onPayMethodChosen(int payMethod);
    }

    public void setOnPayMethodChosenListener(OnPayMethodChosenListener listener) {
        onPayMethodChosenListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_pay_method, container, false);
        Bundle args = requireArguments();
        int cost = args.getInt("cost");
        ((TextView) view.findViewById(R.id.cost_tv)).setText(getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(cost)));
        // The raw argument values are passed as they are; a missing key reads as false or 0.
        ChoosePayMethodFragment.showMethods(view, args.getBoolean("alipay_enable"), args.getBoolean("wxpay_enable"),
                args.getBoolean("balance_pay_enable"), args.getInt("balance"), cost);
        View confirmBtn = view.findViewById(R.id.confirm_btn);
        // With "show_confirm_btn" absent or false the button is gone, and no method can be
        // reported from this dialog.
        confirmBtn.setVisibility(args.getBoolean("show_confirm_btn") ? View.VISIBLE : View.GONE);
        confirmBtn.setOnClickListener(v -> {
            int method = ChoosePayMethodFragment.checkedMethod(view);
            // 0 is taken to mean no method is checked, so the dialog stays open and nothing is
            // reported.
            if (method == 0) {
                return;
            }
            dismiss();
            if (onPayMethodChosenListener != null) {
                onPayMethodChosenListener.onPayMethodChosen(method);
            }
        });
        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> dismiss());
        return view;
    }
}
