/*
 * Hands each link that the ad slot's WebView tries to follow to
 * ChannelActivity.openInExternalBrowser, and keeps the WebView itself from loading it.
 */
package listeners;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calverix.radiokhmerpro.ui.home.ChannelActivity;

/**
 * ChannelActivity's WebViewClient for its ad slot: every link opens in the external browser.
 */
public class ExternalLinkWebViewClient extends WebViewClient {

    public final ChannelActivity activity;

    public ExternalLinkWebViewClient(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        ChannelActivity.openInExternalBrowser(activity, request.getUrl().toString());
        // Returning true tells the WebView the load was handled, so the current page stays in
        // place.
        return true;
    }

    /**
     * This String form covers WebView versions that still call the older overload.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        ChannelActivity.openInExternalBrowser(activity, url);
        return true;
    }
}
