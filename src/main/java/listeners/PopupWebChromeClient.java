package listeners;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calverix.radiokhmerpro.ui.home.ChannelActivity;

/**
 * ChannelActivity's WebChromeClient for its ad slot: a pop-up gets a new WebView whose client
 * sends the URL it is asked to load to the external browser.
 */
public class PopupWebChromeClient extends WebChromeClient {

    public final ChannelActivity activity;

    public PopupWebChromeClient(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView popup = new WebView(view.getContext());
        popup.setWebViewClient(new ExternalLinkWebViewClient(activity));
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(popup);
        resultMsg.sendToTarget();
        return true;
    }
}
