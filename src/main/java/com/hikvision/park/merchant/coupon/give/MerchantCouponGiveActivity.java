/*
 * Shows the batch name and type from the passed bundle and, when the give button is tapped, sends
 * the trimmed plate to ApiClient.giveCoupon for that batch. On success it shows a toast and
 * closes. On failure it shows the server's message or a generic error and keeps the screen open
 * for another try. The pending request is disposed along with the activity.
 */
package com.hikvision.park.merchant.coupon.give;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.api.ApiClient;
import com.cloud.api.exception.ApiException;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Gives one coupon of a batch ("bundle": batch_id, coupon_name, type_name) to a plate.
 */
public class MerchantCouponGiveActivity extends BaseActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Filled in getIntentData and read by initView and the click handler, so it must be set before
     * initView runs.
     */
    private Bundle bundle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_merchant_coupon_give);
        setToolbarTitle(getString(R.string.give_coupon));
        ((TextView) findViewById(R.id.coupon_name_tv)).setText(bundle.getString("coupon_name"));
        ((TextView) findViewById(R.id.type_name_tv)).setText(bundle.getString("type_name"));
        findViewById(R.id.give_btn).setOnClickListener(v -> {
            String plateNo = ((EditText) findViewById(R.id.plate_no_et)).getText().toString().trim();
            // A blank or whitespace-only plate is refused here, and no request is made.
            if (TextUtils.isEmpty(plateNo)) {
                ToastUtils.showShortToast(this, R.string.input_plate_no, false);
                return;
            }
            // Always gives one coupon, with an empty final argument; the batch id defaults to 0 if
            // the bundle lacks it.
            disposables.add(ApiClient.getInstance(this).giveCoupon(bundle.getInt("batch_id"), plateNo, 1, "")
                    .subscribe(coupon -> {
                        ToastUtils.showShortToast(this, R.string.give_coupon_success, true);
                        finish();
                    }, throwable -> ToastUtils.showShortToast(this, throwable instanceof ApiException
                            ? ((ApiException) throwable).getErrorMessage() : getString(R.string.server_or_network_error), false)));
        });
    }

    @Override
    protected void getIntentData() {
        bundle = getIntent().getBundleExtra("bundle");
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
