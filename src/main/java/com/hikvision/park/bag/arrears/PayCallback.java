/*
 * Receives the payment dialog's result for a batch arrears payment. Both outcomes record a
 * purchase analytics event with the pay type, amount and success flag. A failure shows the
 * returned message as a toast. A success posts OpenCheckRunnable to open the bill check screen for
 * the returned order.
 */
package com.hikvision.park.bag.arrears;

import android.os.Handler;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.AnalyticsHelper;
import com.hikvision.park.common.dialog.PayProcessDialog;

class PayCallback implements PayProcessDialog.PayResultListener {

    final ArrearsPayListFragment fragment;
    final int cost;
    final int payType;

    PayCallback(ArrearsPayListFragment fragment, int cost, int payType) {
        this.fragment = fragment;
        this.cost = cost;
        this.payType = payType;
    }

    @Override
    public void onPayFail(int errorCode, String message) {
        reportPurchase(false);
        ToastUtils.showShortToast(fragment.getActivity(), message, false);
    }

    @Override
    public void onPaySuccess(String orderNo) {
        reportPurchase(true);
        // The bill check screen opens 200 ms later through a Handler bound to the current thread's
        // looper.
        new Handler().postDelayed(new OpenCheckRunnable(this, orderNo), 200);
    }

    /**
     * The two label strings are fixed; only payType, cost and the success flag change between
     * calls, with null passed after cost.
     */
    private void reportPurchase(boolean success) {
        AnalyticsHelper.trackPurchase(fragment.getActivity(), "purchase_bill",
                "\u8d26\u5355\u7f34\u8d39", "\u8d26\u5355\u6279\u91cf\u7f34\u8d39",
                payType, cost, null, success);
    }
}
