/*
 * Receives WeChat's callback intent, lets the SDK parse it into onReq or onResp, and finishes at
 * once without showing any layout.
 */
package com.hikvision.park.luzhai.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.hikvision.park.common.dialog.PayProcessDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's pay entry: WeChat opens it with a payment's answer, which goes to the waiting payment;
 * then it closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are forwarded; responses of any other type are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Passes WeChat's raw errCode on to PayProcessDialog.
            PayProcessDialog.onWxPayResult(resp.errCode);
        }
    }
}
