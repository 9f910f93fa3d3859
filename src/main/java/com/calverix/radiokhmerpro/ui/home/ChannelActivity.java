/*
 * Shows one station's detail screen. onCreate inflates the layout, checks each required view in
 * order and builds the binding, then fills the name, info and logo from the Station passed in the
 * intent extra "stations". Stored config decides the rest: AdConfig's live status hides or shows
 * the watch-live button, the "ad_status" flag starts a banner, a native ad and an interstitial,
 * and the "adsterra" flag reveals an HTML ad slot inside the WebView. On back, a loaded
 * interstitial is shown when the stored ad count has reached the stored frequency, and the screen
 * closes with a custom exit animation.
 */
package com.calverix.radiokhmerpro.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import layouts.ChannelBinding;
import layouts.ToolbarBinding;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.calverix.radiokhmerpro.ui.views.KHBTextView;
import com.calverix.radiokhmerpro.ui.views.KHMoulTextView;
import com.calverix.radiokhmerpro.ui.views.KHTextView;
import com.calverix.radiokhmerpro.ui.views.SquareLayout;
import com.calverix.thtv.R;

import java.util.ArrayList;
import java.util.Random;

import ads.AdConfig;

import model.Station;

import listeners.ChannelClickListener;
import listeners.ExternalLinkWebViewClient;
import listeners.InterstitialAdListener;
import listeners.NativeAdListener;
import listeners.PopupWebChromeClient;

import prefs.AppConfig;

import insets.WindowInsetsListener;

public class ChannelActivity extends BaseActivity {
    /**
     * Log tag taken from the runtime class name; openInExternalBrowser reads it through the
     * activity it is given.
     */
    public final String tag = getClass().getSimpleName();
    public ChannelBinding binding;
    public Station station;
    /**
     * Handler for the toolbar back button. The other two buttons get their own
     * ChannelClickListener instances in onCreate, built with codes 0 and 1.
     */
    public final ChannelClickListener clickListener = new ChannelClickListener(this, 2);
    public LinearLayout adContainer;
    public NativeAdLayout nativeAdLayout;
    /**
     * Created only when "ad_status" is "1" and stays null otherwise, which is why onBackPressed
     * checks for null before showing it.
     */
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences preferences = AppConfig.getInstance(activity).preferences;
        // Both values default to 0, so when neither is stored the test ad_count >= ad_frequency
        // passes (0 >= 0) and a loaded interstitial shows on every back press.
        int ad_count = preferences.getInt("ad_count", 0);
        SharedPreferences frequencyPreferences = AppConfig.getInstance(activity).preferences;
        int ad_frequency = frequencyPreferences.getInt("ad_frequency", 0);
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (ad_count >= ad_frequency) {
                // The counter is stored as 0 before the ad is shown, so the next comparison starts
                // again from zero; for example, with a frequency of 3 and a count of 3 the ad
                // shows now and 0 is stored.
                AppConfig.getInstance(activity).putInt(0, "ad_count");
                interstitialAd.show();
            }
        }
        // This runs whether or not an ad was shown, and the hold/exit animation pair slides this
        // screen out.
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.exit);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so that the LinearLayout root can be passed to setContentView
        // once every view is confirmed.
        View root = getLayoutInflater().inflate(R.layout.activity_channel, null, false);
        LinearLayout rootLayout = (LinearLayout) root;
        // Bind the views; a missing required view ends in a NullPointerException naming its id
        int id = R.id.bottom_click;
        // Each lookup first stores its id in id, so breaking out of this labelled block leaves the
        // failing id for the exception thrown after the block.
        missingView:
        {
            View bottomClick = root.findViewById(id);
            if (bottomClick == null) break missingView;
            id = R.id.btn_view;
            TextView btnView = root.findViewById(id);
            if (btnView == null) break missingView;
            id = R.id.btn_watch_live;
            TextView btnWatchLive = root.findViewById(id);
            if (btnWatchLive == null) break missingView;
            id = R.id.content;
            FrameLayout content = root.findViewById(id);
            if (content == null) break missingView;
            id = R.id.img_logo;
            ImageView imgLogo = root.findViewById(id);
            if (imgLogo == null) break missingView;
            id = R.id.layout_ad_bottom;
            // Some views are only checked for presence and are not kept in the binding.
            if (root.findViewById(id) == null) break missingView;
            id = R.id.layout_ad_top;
            LinearLayout layoutAdTop = root.findViewById(id);
            if (layoutAdTop == null) break missingView;
            id = R.id.layout_adstera;
            SquareLayout layoutAdstera = root.findViewById(id);
            if (layoutAdstera == null) break missingView;
            id = R.id.layout_live;
            if (root.findViewById(id) == null) break missingView;
            id = R.id.layout_view;
            if (root.findViewById(id) == null) break missingView;
            id = R.id.native_ad_container;
            if (root.findViewById(id) == null) break missingView;
            id = R.id.tool_bars;
            View toolBars = root.findViewById(id);
            if (toolBars == null) break missingView;
            // The toolbar views are looked up inside tool_bars. toolbarId always holds the last id
            // tried, so if the back button or tool_bar is missing, titleView stays null and the
            // error names that id.
            int toolbarId = R.id.btn_back;
            ImageView backButton = toolBars.findViewById(toolbarId);
            KHMoulTextView titleView = null;
            if (backButton != null) {
                toolbarId = R.id.tool_bar;
                if (toolBars.findViewById(toolbarId) != null) {
                    toolbarId = R.id.txt_media_list_title;
                    titleView = toolBars.findViewById(toolbarId);
                }
            }
            if (titleView == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(toolBars.getResources().getResourceName(toolbarId)));
            }
            // tool_bars must be an AppBarLayout, or this cast throws a ClassCastException.
            AppBarLayout appBarLayout = (AppBarLayout) toolBars;
            ToolbarBinding toolbarBinding = new ToolbarBinding(backButton, titleView);
            id = R.id.top_click;
            View topClick = root.findViewById(id);
            if (topClick == null) break missingView;
            id = R.id.txt_info;
            KHTextView txtInfo = root.findViewById(id);
            if (txtInfo == null) break missingView;
            id = R.id.txt_name;
            KHBTextView txtName = root.findViewById(id);
            if (txtName == null) break missingView;
            id = R.id.web_view;
            WebView webView = root.findViewById(id);
            if (webView == null) break missingView;
            binding = new ChannelBinding(rootLayout, bottomClick, btnView, btnWatchLive, content, imgLogo,
                    layoutAdTop, layoutAdstera, toolbarBinding, topClick, txtInfo, txtName, webView);
            // Content is set only after every view has been found, so a missing view fails before
            // anything is displayed.
            setContentView(rootLayout);
            LinearLayout rootView = binding.root;
            WindowInsetsListener insetsListener = new WindowInsetsListener();
            ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
            activity = this;
            // The extra must hold a Station. If it is missing, station is null and the setText on
            // the next line throws.
            station = (Station) getIntent().getSerializableExtra("stations");
            binding.toolBars.title.setText(station.name);
            binding.txtInfo.setText(station.info);
            binding.txtName.setText(station.name);
            // trim removes surrounding whitespace from the logo URL before Glide loads it into the
            // logo image.
            String logoUrl = station.logo.trim();
            Glide.with(this).load(logoUrl).into(binding.imgLogo);
            // A liveStatus of 1 hides the watch-live button; any other value shows it.
            if (AdConfig.getInstance(activity).liveStatus == 1) {
                binding.btnWatchLive.setVisibility(View.GONE);
            } else {
                binding.btnWatchLive.setVisibility(View.VISIBLE);
            }
            binding.toolBars.backButton.setOnClickListener(clickListener);
            binding.btnWatchLive.setOnClickListener(new ChannelClickListener(this, 0));
            binding.btnView.setOnClickListener(new ChannelClickListener(this, 1));
            // Ads load only when the stored string is exactly "1". The adsterra check below
            // ignores case instead.
            if (AppConfig.getInstance(activity).getString("ad_status").equals("1")) {
                String bannerID = AdConfig.getInstance(activity).getBannerId();
                // A 50dp-tall banner is added to the top ad layout before its load starts.
                AdView adView = new AdView(activity, bannerID, AdSize.BANNER_HEIGHT_50);
                binding.layoutAdTop.addView(adView);
                adView.loadAd(adView.buildLoadAdConfig().build());
                AdConfig adConfig = AdConfig.getInstance(activity);
                // Pick a random native placement; an empty id is used when none can be picked
                String nativeID = "";
                // nextInt throws for an empty list and a null list throws as well; either
                // exception is caught and leaves nativeID empty. With three ids, for example, the
                // index is drawn from 0 to 2.
                try {
                    Random random = new Random();
                    ArrayList nativeIds = adConfig.nativeIds;
                    nativeID = (String) nativeIds.get(random.nextInt(nativeIds.size()));
                } catch (Exception e) {
                }
                // NativeAdListener is given this activity to use in its load callbacks.
                nativeAd = new NativeAd(this, nativeID);
                nativeAd.loadAd(
                        nativeAd.buildLoadAdConfig().withAdListener(
                                new NativeAdListener(this)
                        ).build());
                String interstitialAdID = AdConfig.getInstance(activity).getInterstitialId();
                // Kept in a field so that onBackPressed can show it once it has loaded.
                interstitialAd = new InterstitialAd(this, interstitialAdID);
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig().withAdListener(
                                new InterstitialAdListener()
                        ).build());
            }
            if (AppConfig.getInstance(this).getString("adsterra").equalsIgnoreCase("1")) {
                binding.layoutAdstera.setVisibility(View.VISIBLE);
                // The WebView runs the ad page's script, so JavaScript, DOM storage and database
                // storage are enabled and mixed HTTP content is always allowed.
                WebView adWebView = binding.webView;
                android.webkit.WebSettings webSettings = adWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDatabaseEnabled(true);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                webSettings.setAllowContentAccess(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setUserAgentString(
                        "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.120 Mobile Safari/537.36");
                // Cookies, including third-party cookies for this WebView, are accepted through
                // the process-wide CookieManager.
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setAcceptThirdPartyCookies(adWebView, true);
                // Enable popup handling
                webSettings.setSupportMultipleWindows(true);
                // Scripts may open new windows. PopupWebChromeClient handles those window requests
                // and ExternalLinkWebViewClient handles page navigation; both are given this
                // activity.
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                binding.webView.setWebViewClient(new ExternalLinkWebViewClient(this));
                binding.webView.setWebChromeClient(new PopupWebChromeClient(this));
                // Minimal page with a full-size container div and an async script that fills that
                // container.
                String adHtml = "<!DOCTYPE html>" +
                        "<html>" +
                        "<head>" +
                        "<meta charset='UTF-8'>" +
                        "<meta name='viewport' content='width=device-width, initial-scale=1.0'>" +
                        "<style>" +
                        "body { margin: 0; padding: 0; }" +
                        ".ad-container {" +
                        "   width: 100%;" +
                        "   height: 100%;" +
                        "   margin: 0 auto;" +
                        " }" +
                        "#container-YOUR_ADSTERRA_KEY {" +
                        "   width: 100%;" +
                        "   height: 100%;" +
                        " }" +
                        "</style>" +
                        "</head>" +
                        "<body>" +
                        "<div class='ad-container'>" +
                        "<div id='container-YOUR_ADSTERRA_KEY'></div>" +
                        "</div>" +
                        "<script async='async' data-cfasync='false' src='//pl27632275.revenuecpmgate.com/YOUR_ADSTERRA_KEY/invoke.js'></script>"
                        +
                        "</body>" +
                        "</html>";
                // Load HTML
                binding.webView.loadDataWithBaseURL("https://news-site.example", adHtml, "text/html", "UTF-8", null);
            } else {
                // Without the flag the ad slot is hidden, and the WebView is never configured or
                // loaded.
                binding.layoutAdstera.setVisibility(View.GONE);
            }
            // This is the normal exit. The NullPointerException below is reached only through a
            // break.
            return;
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    /**
     * Static helper that takes the activity explicitly. It opens url with ACTION_VIEW in a new
     * task, and any failure, such as no app handling the intent, is logged rather than thrown.
     */
    public static void openInExternalBrowser(ChannelActivity channelActivity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            channelActivity.startActivity(intent);
            Log.d(channelActivity.tag, "Opened in external browser: " + url);
        } catch (Exception e) {
            Log.e(channelActivity.tag, "Failed to open external browser: " + e.getMessage());
        }
    }
}
