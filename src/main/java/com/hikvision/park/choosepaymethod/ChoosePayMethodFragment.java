/*
 * Shows the pay-method radio buttons for an order. Once the view exists, the host calls
 * updatePayInfo with a price and a park; the server's answer decides which buttons show and which
 * one is ticked, and getPayMethod reads the choice back. showMethods and checkedMethod are static,
 * so other screens with the same layout can use them on their own root view.
 */
package com.hikvision.park.choosepaymethod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cloud.api.ApiClient;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.dialog.PayProcessDialog;
import com.hikvision.park.luzhai.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;

/**
 * The pay methods of an order ("order_type"): those the park accepts, balance only when it covers
 * the price; the first usable one is ticked.
 */
public class ChoosePayMethodFragment extends Fragment {

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set in onCreateView; updatePayInfo and getPayMethod both use it, so they must not be called
     * before the view exists.
     */
    private View root;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.view_pay_methods, container, false);
        // When "is_padding" is set, only left and right padding are added; top and bottom stay 0.
        if (requireArguments().getBoolean("is_padding")) {
            int padding = getResources().getDimensionPixelSize(R.dimen.page_padding);
            root.setPadding(padding, 0, padding, 0);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    /**
     * Asks the server which methods pay this price at this park; an earlier answer still on its
     * way is dropped.
     */
    public void updatePayInfo(int price, int profitParkId) {
        // The park id is widened to long for the request. A missing "order_type" argument is read
        // as 0.
        disposables.clear();
        disposables.add(ApiClient.getInstance(requireContext())
                .getPaymentCapacity((long) profitParkId, requireArguments().getInt("order_type"))
                .subscribe(capacity -> {
                    // The capacity is a comma-separated list of codes: "1" shows alipay, "2" wxpay
                    // and "3" balance, so "1,3" shows alipay and balance. A null capacity becomes
                    // "null" and shows none of them, and a null balance counts as 0.
                    List<String> methods = Arrays.asList(String.valueOf(capacity.getCapacity()).split(","));
                    showMethods(root, methods.contains("1"), methods.contains("2"), methods.contains("3"),
                            capacity.getBalance() == null ? 0 : capacity.getBalance(), price);
                }, PLog::e));
    }

    public int getPayMethod() {
        return checkedMethod(root);
    }

    public static void showMethods(View root, boolean alipay, boolean wxpay, boolean balancePay, int balance, int cost) {
        RadioButton alipayRb = root.findViewById(R.id.alipay_rb);
        RadioButton wxpayRb = root.findViewById(R.id.wxpay_rb);
        RadioButton balanceRb = root.findViewById(R.id.balance_rb);
        alipayRb.setVisibility(alipay ? View.VISIBLE : View.GONE);
        wxpayRb.setVisibility(wxpay ? View.VISIBLE : View.GONE);
        balanceRb.setVisibility(balancePay ? View.VISIBLE : View.GONE);
        // The balance label is set even when its button is hidden.
        balanceRb.setText(root.getContext().getString(R.string.balance_pay_format, AmountUtils.fen2yuan(balance)));
        // Balance can be chosen only when it covers the cost. A balance of 500 with a cost of 800
        // leaves it disabled, and a cost of 0 always enables it.
        balanceRb.setEnabled(balance >= cost);
        // The preference order is balance, then alipay, then wxpay, and the first one that is
        // visible and enabled gets ticked. With capacity "1,3", balance 500 and cost 800, balance
        // is skipped and alipay is ticked.
        for (RadioButton button : new RadioButton[]{balanceRb, alipayRb, wxpayRb}) {
            if (button.getVisibility() == View.VISIBLE && button.isEnabled()) {
                button.setChecked(true);
                return;
            }
        }
        ((RadioGroup) root.findViewById(R.id.pay_method_rg)).clearCheck();
    }

    /**
     * The ticked method (PayProcessDialog's codes), 0 when none.
     */
    public static int checkedMethod(View root) {
        // This is -1 when nothing is ticked, which matches none of the ids and falls through to 0.
        int checked = ((RadioGroup) root.findViewById(R.id.pay_method_rg)).getCheckedRadioButtonId();
        if (checked == R.id.alipay_rb) {
            return PayProcessDialog.PAY_ALIPAY;
        } else if (checked == R.id.wxpay_rb) {
            return PayProcessDialog.PAY_WXPAY;
        } else if (checked == R.id.balance_rb) {
            return PayProcessDialog.PAY_BALANCE;
        }
        return 0;
    }
}
