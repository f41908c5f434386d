/*
 * Prices the quantity the user enters against the batch's unit price, keeps the fee and pay-method
 * fragments in step on every edit, and starts a coupon-order payment through PayProcessDialog. On
 * success it shows a toast and closes; on failure it shows the message the payment returns. The
 * bundle read in getIntentData must be present before initView runs.
 */
package com.hikvision.park.merchant.coupon.purchase;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.choosepaymethod.ChoosePayMethodFragment;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.dialog.PayProcessDialog;
import com.hikvision.park.common.fragment.FeeAndPayBtnFragment;
import com.hikvision.park.luzhai.R;

/**
 * Buys coupons of a batch ("bundle": batch_id, coupon_name, type_name, unit_price, park_id): a
 * quantity, its price, the pay method and the payment.
 */
public class MerchantCouponPurchaseActivity extends BaseActivity {

    /**
     * The order type handed to ChoosePayMethodFragment as "order_type".
     */
    private static final int ORDER_TYPE_COUPON = 4;

    private Bundle bundle;
    private ChoosePayMethodFragment payMethodFragment;
    private FeeAndPayBtnFragment feeFragment;
    private EditText countEt;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_merchant_coupon_purchase);
        setToolbarTitle(getString(R.string.buy_coupon));
        ((TextView) findViewById(R.id.coupon_name_tv)).setText(bundle.getString("coupon_name"));
        ((TextView) findViewById(R.id.type_name_tv)).setText(bundle.getString("type_name"));
        payMethodFragment = new ChoosePayMethodFragment();
        Bundle args = new Bundle();
        args.putInt("order_type", ORDER_TYPE_COUPON);
        payMethodFragment.setArguments(args);
        feeFragment = new FeeAndPayBtnFragment();
        feeFragment.setOnPayBtnClickListener(this::pay);
        // Replaces the ones a recreated activity restores, which have no pay listener.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.choose_method_pay_layout, payMethodFragment)
                .replace(R.id.pay_layout, feeFragment).commitNow();
        countEt = findViewById(R.id.count_et);
        countEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit recomputes the fee, including clearing the field, which counts as 0.
                updateFee();
            }
        });
        // Sets the fee for the starting text once both fragments exist, since updateFee
        // dereferences both of them.
        updateFee();
    }

    private int count() {
        String text = countEt.getText().toString();
        // Empty text counts as 0; otherwise the text is parsed directly as an int.
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    private void updateFee() {
        // The fee is the count times unit_price: 3 coupons at 500 give 1500, and an empty field
        // gives 0.
        int fee = count() * bundle.getInt("unit_price");
        feeFragment.setFee(fee);
        // The pay-method fragment gets the same fee and the park id narrowed to int.
        payMethodFragment.updatePayInfo(fee, (int) bundle.getLong("park_id"));
    }

    private void pay() {
        // A count of 0 or below stops here, before any order is built.
        if (count() <= 0) {
            ToastUtils.showShortToast(this, R.string.input_coupon_count, false);
            return;
        }
        // Builds a coupon order for the batch and the current count with the chosen method; the
        // listener decides what the screen does with the dialog's outcome.
        new PayProcessDialog.Builder(this).setCouponOrder(bundle.getInt("batch_id"), count())
                .setPayMethod(payMethodFragment.getPayMethod())
                .setPayResultListener(new PayProcessDialog.PayResultListener() {
                    @Override
                    public void onPaySuccess(String orderNo) {
                        ToastUtils.showShortToast(MerchantCouponPurchaseActivity.this, R.string.buy_coupon_success, true);
                        finish();
                    }

                    @Override
                    public void onPayFail(int errorCode, String message) {
                        // Shows the message from the payment as given and leaves the screen open.
                        ToastUtils.showShortToast(MerchantCouponPurchaseActivity.this, message, false);
                    }
                }).build().showDialog();
    }

    @Override
    protected void getIntentData() {
        bundle = getIntent().getBundleExtra("bundle");
    }

    @Override
    protected void loadData() {
    }
}
