/*
 * Web page fragment whose URL, interception flag and text zoom come from its arguments bundle and
 * reach BaseWebViewFragment through the overridden getters.
 */
package com.hikvision.park.common.activity;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseWebViewFragment;

public class CommonWebViewFragment extends BaseWebViewFragment {

    private String webUrl;
    private boolean intercept = true;
    private int textZoom;

    @Override
    protected int getTextZoom() {
        return textZoom;
    }

    @Override
    protected String getWebUrl() {
        return webUrl;
    }

    @Override
    protected boolean isIntercept() {
        return intercept;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // With no arguments, the URL stays null, interception stays true and text zoom is 0. With
        // arguments but no zoom key, text zoom is 100.
        if (arguments != null) {
            webUrl = arguments.getString("web_url");
            intercept = arguments.getBoolean("is_intercept", true);
            textZoom = arguments.getInt("text_zoom", 100);
        }
    }
}
