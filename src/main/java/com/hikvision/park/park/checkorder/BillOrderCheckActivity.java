/*
 * Shows the outcome of a bill payment. initView shows the paid amount from "bundle" and wires the
 * confirm button to close the screen. loadData asks the server once for the order's state, and the
 * reply chooses the status text. The state is never asked for again, so a pending result stays as
 * shown while this screen is open.
 */
package com.hikvision.park.park.checkorder;

import android.os.Bundle;
import android.widget.TextView;

import com.cloud.api.ApiClient;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The result of a bill payment ("bundle": order_no, pay_amount): paid, failed or still being
 * handled, as the server says.
 */
public class BillOrderCheckActivity extends BaseActivity {

    /**
     * Order type passed to getOrderState together with the order number.
     */
    private static final int ORDER_TYPE_BILL = 5;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private Bundle bundle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bill_order_check);
        setToolbarTitle(getString(R.string.pay_result));
        ((TextView) findViewById(R.id.pay_amount_tv)).setText(getString(R.string.rmb_sign_format,
                AmountUtils.fen2yuan(bundle.getInt("pay_amount"))));
        // The button does nothing but close this screen.
        findViewById(R.id.confirm_btn).setOnClickListener(v -> finish());
    }

    @Override
    protected void getIntentData() {
        bundle = getIntent().getBundleExtra("bundle");
    }

    @Override
    protected void loadData() {
        // State 1 shows success and 3 shows failure; any other value shows as still being handled.
        // Errors are only logged, and the state text is then left as the layout sets it.
        disposables.add(ApiClient.getInstance(this).getOrderState(bundle.getString("order_no"), ORDER_TYPE_BILL)
                .subscribe(state -> ((TextView) findViewById(R.id.state_tv)).setText(
                        state.getOrderState() == 1 ? R.string.pay_success
                                : state.getOrderState() == 3 ? R.string.pay_failed : R.string.pay_handling), PLog::e));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops an unanswered state request so its callback cannot reach a closed screen.
        disposables.dispose();
    }
}
