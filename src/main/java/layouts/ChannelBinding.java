/*
 * Gathers the activity_channel views that ChannelActivity works with into final fields, each
 * filled once by the constructor. The toolbar's views are held in a nested ToolbarBinding.
 */
package layouts;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverix.radiokhmerpro.ui.views.KHBTextView;
import com.calverix.radiokhmerpro.ui.views.KHTextView;
import com.calverix.radiokhmerpro.ui.views.SquareLayout;

/**
 * The views of activity_channel that ChannelActivity uses.
 */
public class ChannelBinding {

    public final LinearLayout root;
    public final TextView btnView;
    public final TextView btnWatchLive;
    public final ImageView imgLogo;
    public final LinearLayout layoutAdTop;
    public final SquareLayout layoutAdstera;
    /**
     * The toolbar's back button and title are reached through this field rather than through
     * fields of their own.
     */
    public final ToolbarBinding toolBars;
    public final KHTextView txtInfo;
    public final KHBTextView txtName;
    public final WebView webView;

    /**
     * Takes every view as a parameter but stores only ten of them; bottomClick, content and
     * topClick are dropped and can't be reached through the binding afterwards.
     */
    public ChannelBinding(LinearLayout root, View bottomClick, TextView btnView, TextView btnWatchLive,
            FrameLayout content, ImageView imgLogo, LinearLayout layoutAdTop, SquareLayout layoutAdstera,
            ToolbarBinding toolBars, View topClick, KHTextView txtInfo, KHBTextView txtName, WebView webView) {
        this.root = root;
        this.btnView = btnView;
        this.btnWatchLive = btnWatchLive;
        this.imgLogo = imgLogo;
        this.layoutAdTop = layoutAdTop;
        this.layoutAdstera = layoutAdstera;
        this.toolBars = toolBars;
        this.txtInfo = txtInfo;
        this.txtName = txtName;
        this.webView = webView;
    }
}
