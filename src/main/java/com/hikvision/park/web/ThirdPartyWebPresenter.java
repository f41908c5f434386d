/*
 * Builds the page address for a web type and hands it to the view. The address is the server's
 * base URL followed by the web path, with the type as a query parameter; type 2, for example,
 * gives the base URL plus "v1/mobile/web?webType=2".
 */
package com.hikvision.park.web;

import com.cloud.api.config.UrlProvider;
import com.hikvision.park.common.base.BasePresenter;

/**
 * The third-party page of a web type (1 dealer coupons, 2 promotion codes), from the server.
 */
public class ThirdPartyWebPresenter extends BasePresenter<ThirdPartyWebView> {

    public void loadWebPage(int webType) {
        getView().loadWebPage(UrlProvider.getBaseUrl(getContext()) + "v1/mobile/web?webType=" + webType);
    }
}
