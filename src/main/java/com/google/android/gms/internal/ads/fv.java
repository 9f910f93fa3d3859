package com.google.android.gms.internal.ads;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calverix.radiokhmerpro.ui.home.ChannelActivity;

/**
 * ChannelActivity's own WebChromeClient for its ad slot: a pop-up gets a new WebView whose client
 * sends the URL it is asked to load to the external browser.
 */
public class fv extends WebChromeClient {

    public final ChannelActivity activity;

    public fv(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView popup = new WebView(view.getContext());
        popup.setWebViewClient(new ep0(2, activity));
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(popup);
        resultMsg.sendToTarget();
        return true;
    }
}
