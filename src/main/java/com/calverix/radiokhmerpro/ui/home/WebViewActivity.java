/*
 * Shows a station's page in a WebView. onCreate reads the Station from the "stations" extra, keeps
 * the screen on, sets the toolbar title and loads station.url with JavaScript and gesture-free
 * media playback allowed. Orientation changes hide the toolbar and both ad layouts in landscape
 * and show them again in portrait. Back closes the screen with the same exit animation.
 */
package com.calverix.radiokhmerpro.ui.home;

import handlers.BackClickListener;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.calverix.radiokhmerpro.ui.views.KHMoulTextView;
import com.calverix.thtv.R;

import model.Station;

import listeners.WebViewClientImpl;

import prefs.AppConfig;

public class WebViewActivity extends BaseActivity {
    public ImageView backButton;
    public LinearLayout bottomAdLayout;
    /**
     * BackClickListener is given this activity and is attached to the toolbar back button.
     */
    public final BackClickListener backClickListener = new BackClickListener(this);
    public Station station;
    public Toolbar toolbar;
    public LinearLayout topAdLayout;
    public WebView webView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.exit);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Runs only when the activity handles orientation changes itself. Any other orientation
        // leaves visibility unchanged.
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // The views used here are assigned in onCreate, which runs before any
                // configuration change can reach this method.
                this.toolbar.setVisibility(View.VISIBLE);
                this.topAdLayout.setVisibility(View.VISIBLE);
                this.bottomAdLayout.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                this.toolbar.setVisibility(View.GONE);
                this.topAdLayout.setVisibility(View.GONE);
                this.bottomAdLayout.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        this.activity = this;
        this.station = (Station) getIntent().getSerializableExtra("stations");
        // Keeps the display awake while this window is visible, so playback is not cut off by
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.toolbar = findViewById(R.id.tool_bar);
        this.backButton = findViewById(R.id.btn_back);
        ((KHMoulTextView) findViewById(R.id.txt_media_list_title)).setText(this.station.name);
        this.webView = findViewById(R.id.web_view);
        this.bottomAdLayout = findViewById(R.id.layout_ad_bottom);
        this.topAdLayout = findViewById(R.id.layout_ad_top);
        this.backButton.setOnClickListener(this.backClickListener);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAllowContentAccess(true);
        // Overview mode together with a wide viewport scales wide pages to fit the screen width.
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        // Lets media start without a tap, so the station's stream can autoplay.
        this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new WebViewClientImpl());
        this.webView.loadUrl(this.station.url);
        AppConfig.getInstance(this.activity).getString("ad_status").equals("1");
    }
}
