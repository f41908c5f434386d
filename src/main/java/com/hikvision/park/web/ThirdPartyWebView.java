/*
 * The single callback the presenter uses: load the given address.
 */
package com.hikvision.park.web;

interface ThirdPartyWebView {

    void loadWebPage(String url);
}
