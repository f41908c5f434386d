/*
 * Builds a WebView in code for a page the subclass chooses, with JavaScript on and the subclass's
 * text zoom, and loads the page at once. Back presses from the host go through
 * shouldInterceptBackPress, which steps back through the page history before letting the activity
 * go back.
 */
package com.hikvision.park.common.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A web page in a WebView: the subclass gives its address, text zoom and whether links are
 * intercepted (web links stay in the page, other schemes go to the system). Back goes through the
 * page's history first.
 */
public abstract class BaseWebViewFragment extends BaseFragment {

    /**
     * Null until onCreateView runs; the back handling checks for that.
     */
    protected WebView webView;

    protected abstract int getTextZoom();

    protected abstract String getWebUrl();

    protected abstract boolean isIntercept();

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Text zoom is a percentage, so 100 keeps the page's own size.
        webView.getSettings().setTextZoom(getTextZoom());
        if (isIntercept()) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Uri uri = request.getUrl();
                    // Returning false lets the WebView load web links itself. Any other link, such
                    // as tel: or mailto:, is handed to the system, and the WebView does not
                    // navigate.
                    if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                        return false;
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                }
            });
        } else {
            // A plain WebViewClient keeps every link inside the WebView instead of opening a
            // browser.
            webView.setWebViewClient(new WebViewClient());
        }
        webView.loadUrl(getWebUrl());
        return webView;
    }

    @Override
    public boolean shouldInterceptBackPress() {
        // True means the page went back and the activity should not. False means there is no
        // history or no view yet.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
