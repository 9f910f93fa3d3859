package com.google.android.gms.internal.ads;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calverix.radiokhmerpro.ui.home.ChannelActivity;

/**
 * ChannelActivity's own WebViewClient for its ad slot: every link opens in the external browser.
 * The int is not used.
 */
public class ep0 extends WebViewClient {

    public final ChannelActivity activity;

    public ep0(int kind, ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        ChannelActivity.openInExternalBrowser(activity, request.getUrl().toString());
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ChannelActivity.openInExternalBrowser(activity, url);
        return true;
    }
}
