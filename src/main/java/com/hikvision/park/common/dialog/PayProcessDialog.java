/*
 * Runs one payment behind a progress dialog that can't be cancelled. showDialog picks which server
 * order to create: package parameters first, else batch bill parameters, else a coupon order. pay
 * then completes the order by the chosen method: balance succeeds at once, Alipay runs the SDK
 * call on an io thread, and WeChat gets a request while this dialog waits in a static slot for
 * onWxPayResult. Every path ends in succeed or finish, which dismiss the dialog and drop pending
 * work before telling the listener.
 */
package com.hikvision.park.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cloud.api.ApiClient;
import com.cloud.api.bean.OrderBean;
import com.cloud.api.bean.WxPayReq;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkException;
import com.hikvision.park.common.pay.model.PayParams;
import com.hikvision.park.common.pay.param.BagPayParam;
import com.hikvision.park.luzhai.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Pays an order while showing its progress: creates the order on the server (a package order from
 * a BagPayParam, a batch bill order from PayParams, a coupon order), then pays it the chosen way. Balance is paid
 * by the server when the order is created; Alipay and WeChat hand the order to their apps. WeChat
 * answers later, through WXPayEntryActivity, to the one payment waiting for it. The listener hears
 * the order number, or the failure's code and message.
 */
public class PayProcessDialog extends Dialog {

    public static final int PAY_ALIPAY = 1;
    public static final int PAY_WXPAY = 2;
    public static final int PAY_BALANCE = 3;
    /**
     * The payment was left unfinished in the paying app.
     */
    public static final int ERROR_PAY_UNFINISHED = -2;
    public static final int ERROR_NO_RESPONSE = -1;

    private final Activity activity;
    private final Builder builder;
    /**
     * Holds the order request and the Alipay call, so that dismiss can drop them and no result
     * reaches the listener once the dialog has closed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * At most one dialog waits for WeChat at a time; starting another WeChat payment replaces it,
     * and the replaced dialog never hears an answer.
     */
    private static PayProcessDialog waitingForWx;
    /**
     * Kept because WeChat's answer carries only an error code, not the order number.
     */
    private String wxOrderNo;

    public interface PayResultListener {
        void onPaySuccess(String orderNo);

        void onPayFail(int errorCode, String message);
    }

    private PayProcessDialog(Builder builder) {
        super(builder.activity);
        this.activity = builder.activity;
        this.builder = builder;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.message_tv)).setText(R.string.paying);
    }

    /**
     * Shows the progress first, then starts the order request. A package parameter wins over batch
     * bill parameters; with neither set, the coupon fields are used, even if they were left at 0.
     */
    public void showDialog() {
        show();
        ApiClient api = ApiClient.getInstance(activity);
        Observable<OrderBean> order;
        if (builder.bagPayParam != null) {
            BagPayParam p = builder.bagPayParam;
            order = api.createOrder(p.parkingGroupId, p.profitParkId, p.ruleId, p.startTime, p.duration,
                    builder.payMethod, p.bagId, p.plateNo, p.plateColor);
        } else if (builder.payParams == null) {
            order = api.createMerchantCouponOrder(builder.couponBatchId, builder.couponCount, builder.payMethod);
        } else {
            PayParams p = builder.payParams;
            order = api.createBatchBillPayOrder(p.orderNoList, builder.payMethod, p.couponCode, p.busiType);
        }
        // No scheduler is set here, so pay and fail run on whatever thread the API's observable
        // delivers on.
        disposables.add(order.subscribe(this::pay, this::fail));
    }

    private void pay(OrderBean order) {
        if (builder.payMethod == PAY_BALANCE) {
            succeed(order.getOrderNo());
        } else if (builder.payMethod == PAY_ALIPAY) {
            // payV2 blocks until the Alipay flow returns, so it runs on an io thread, and its
            // result map is handled on the main thread.
            disposables.add(Observable.fromCallable(() -> new PayTask(activity).payV2(order.getAlipayOrderStr(), true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Only the status "9000" counts as paid; any other status is reported as
                        // unfinished.
                        if ("9000".equals(result.get("resultStatus"))) {
                            succeed(order.getOrderNo());
                        } else {
                            finish(ERROR_PAY_UNFINISHED, activity.getString(R.string.pay_unfinished));
                        }
                    }, this::fail));
        } else {
            IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, null);
            // Without WeChat installed, no request is sent and the failure is reported at once.
            if (!wxApi.isWXAppInstalled()) {
                finish(ERROR_PAY_UNFINISHED, activity.getString(R.string.wechat_not_installed));
                return;
            }
            WxPayReq wx = order.getWxPayReq();
            PayReq req = new PayReq();
            req.appId = wx.getAppId();
            req.partnerId = wx.getPartnerId();
            req.prepayId = wx.getPrepayId();
            req.packageValue = wx.getPackageValue();
            req.nonceStr = wx.getNonceStr();
            req.timeStamp = wx.getTimeStamp();
            req.sign = wx.getSign();
            // Both are set before sendReq, so an answer arriving through onWxPayResult finds this
            // dialog and its order number.
            wxOrderNo = order.getOrderNo();
            waitingForWx = this;
            // A false return means WeChat was not opened, so the wait is withdrawn and the payment
            // ends as unfinished.
            if (!wxApi.sendReq(req)) {
                waitingForWx = null;
                finish(ERROR_PAY_UNFINISHED, activity.getString(R.string.pay_unfinished));
            }
        }
    }

    /**
     * WeChat's answer to the waiting payment: errCode 0 is paid, anything else unfinished.
     */
    public static void onWxPayResult(int errCode) {
        // The slot is read and cleared first, so a second or late answer finds null and is
        // ignored.
        PayProcessDialog dialog = waitingForWx;
        waitingForWx = null;
        if (dialog == null) {
            return;
        }
        if (errCode == 0) {
            dialog.succeed(dialog.wxOrderNo);
        } else {
            dialog.finish(ERROR_PAY_UNFINISHED, dialog.activity.getString(R.string.pay_unfinished));
        }
    }

    private void succeed(String orderNo) {
        dismiss();
        if (builder.listener != null) {
            builder.listener.onPaySuccess(orderNo);
        }
    }

    /**
     * Server errors keep their own code and message; a NetworkException and any other error both
     * map to ERROR_NO_RESPONSE, with different messages.
     */
    private void fail(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException e = (ApiException) throwable;
            finish(e.getErrorCode(), e.getErrorMessage());
        } else if (throwable instanceof NetworkException) {
            finish(ERROR_NO_RESPONSE, activity.getString(R.string.network_not_connected));
        } else {
            finish(ERROR_NO_RESPONSE, activity.getString(R.string.server_or_network_error));
        }
    }

    private void finish(int errorCode, String message) {
        dismiss();
        if (builder.listener != null) {
            builder.listener.onPayFail(errorCode, message);
        }
    }

    /**
     * Clearing the disposables here means every way of closing, including the outcome paths, stops
     * pending work before it can call back.
     */
    @Override
    public void dismiss() {
        disposables.clear();
        super.dismiss();
    }

    /**
     * Collects the order kind, pay method and listener; build only creates the dialog, and
     * showDialog starts the payment.
     */
    public static class Builder {
        private final Activity activity;
        private BagPayParam bagPayParam;
        private PayParams payParams;
        private int couponBatchId;
        private int couponCount;
        private int payMethod;
        private PayResultListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPayParam(BagPayParam bagPayParam) {
            this.bagPayParam = bagPayParam;
            return this;
        }

        public Builder setPayParam(PayParams payParams) {
            this.payParams = payParams;
            return this;
        }

        public Builder setCouponOrder(int batchId, int count) {
            this.couponBatchId = batchId;
            this.couponCount = count;
            return this;
        }

        public Builder setPayMethod(int payMethod) {
            this.payMethod = payMethod;
            return this;
        }

        public Builder setPayResultListener(PayResultListener listener) {
            this.listener = listener;
            return this;
        }

        public PayProcessDialog build() {
            return new PayProcessDialog(this);
        }
    }
}
