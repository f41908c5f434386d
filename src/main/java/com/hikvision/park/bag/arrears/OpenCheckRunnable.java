/*
 * Deferred step posted by PayCallback after a successful payment: opens the bill check for that
 * order with the callback's cost.
 */
package com.hikvision.park.bag.arrears;

class OpenCheckRunnable implements Runnable {

    final PayCallback callback;
    final String orderNo;

    OpenCheckRunnable(PayCallback callback, String orderNo) {
        this.callback = callback;
        this.orderNo = orderNo;
    }

    @Override
    public void run() {
        callback.fragment.openBillCheck(orderNo, callback.cost);
    }
}
