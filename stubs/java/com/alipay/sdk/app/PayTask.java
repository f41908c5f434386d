package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay payment SDK, a billing service that is not rebuilt here: every payment
 * comes back unpaid, as when the user leaves the Alipay page ("6001").
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Shows no payment page, unlike the SDK, and always returns 6001.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        return result;
    }
}
