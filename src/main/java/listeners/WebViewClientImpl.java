package listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewActivity's client: every link loads in the same WebView.
 */
public class WebViewClientImpl extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
