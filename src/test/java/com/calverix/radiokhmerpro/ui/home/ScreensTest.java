/*
 * Covers three screens: MediaListActivity with its StationsFragment, ChannelActivity for one
 * Station, and WebViewActivity, which loads that station's url. Each screen is started with its
 * item as a Serializable "stations" extra and checked for its title, its content, its ads and how
 * back leaves. ChannelActivity's two buttons open WebViewActivity with the same Station; its
 * Adsterra WebView and that view's popups send links to the browser, and its back shows the
 * interstitial only once ad_count reaches ad_frequency. The static AdConfig.instance and
 * AdManager.instance are set before start, because the screens read them while they are being
 * built.
 */
package com.calverix.radiokhmerpro.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calverix.thtv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;

import ads.AdConfig;
import app.ads.loader.AdManager;
import app.model.ChannelInfo;
import app.model.KeyValue;
import model.Station;

public class ScreensTest extends HostTest {

    /**
     * The first, second and fourth fields come back as the name, the info text and the url that
     * the web screen receives.
     */
    static final Station STATION = new Station("TH One", "News all day", "https://logo.example/1.png", "https://tv.example/one");

    /**
     * setup() brings the screen up to resumed, so its views are bound when this returns.
     */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, String key, Serializable extra) {
        Intent intent = new Intent(app(), screen).putExtra(key, extra);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks only that the screen is finishing and that it set the exit animation.
     */
    static void assertLeftWithHoldExit(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.exit, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void mediaListShowsTheTypesStationsUnderItsTitle() throws Exception {
        prefs().saveString("ad_status", "1");
        Intent intent = new Intent(app(), MediaListActivity.class)
                .putExtra("stations", new ChannelInfo("ch", "Live TV", "", "", "", "", "", ""))
                .putExtra("types", new KeyValue("1", "Live TV", ""));
        MediaListActivity activity = Robolectric.buildActivity(MediaListActivity.class, intent).setup().get();
        assertEquals("Live TV", text(activity, R.id.txt_media_list_title));

        StationsFragment fragment = (StationsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        await(() -> fragment.stationsAdapter != null);
        // 23 rows: ad rows at positions 3, 7, 11, 15 and 19 take every fourth place among 18
        // stations.
        assertEquals(18 + 5, fragment.stationsAdapter.getItemCount());
        assertSame(activity.findViewById(R.id.adView), activity.adView);

        activity.backButton.performClick();
        assertLeftWithHoldExit(activity);
    }

    @Test
    public void channelShowsTheStationAndItsButtonsOpenTheWebScreen() {
        ChannelActivity activity = start(ChannelActivity.class, "stations", STATION).get();
        assertEquals("TH One", text(activity, R.id.txt_media_list_title));
        assertEquals("TH One", text(activity, R.id.txt_name));
        assertEquals("News all day", text(activity, R.id.txt_info));
        assertNotNull(activity.findViewById(R.id.img_logo));
        // The Adsterra slot is hidden here; the ad test turns it on with ad_status and adsterra
        // both "1".
        assertEquals(View.GONE, activity.binding.layoutAdstera.getVisibility());

        // Both buttons must open WebViewActivity carrying a Station with the same url.
        for (View button : new View[] {activity.binding.btnWatchLive, activity.binding.btnView}) {
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://tv.example/one", ((Station) web.getSerializableExtra("stations")).url);
        }
        activity.binding.toolBars.backButton.performClick();
        assertLeftWithHoldExit(activity);

        // A fresh AdConfig with liveStatus 1 hides the watch-live button; it is static, so it must
        // be set before start.
        AdConfig.instance = new AdConfig(null);
        AdConfig.instance.liveStatus = 1;
        ChannelActivity hidden = start(ChannelActivity.class, "stations", STATION).get();
        assertEquals(View.GONE, hidden.binding.btnWatchLive.getVisibility());
    }

    @Test
    public void channelAdsShowAtTheFrequencyAndAdLinksGoToTheBrowser() {
        prefs().saveString("ad_status", "1");
        prefs().saveString("adsterra", "1");
        AdManager.instance = new AdManager(null);
        AdManager.instance.banners.add("banner-1");
        AdManager.instance.interstitials.add("interstitial-1");
        ChannelActivity activity = start(ChannelActivity.class, "stations", STATION).get();
        // Running the main looper lets the posted banner load reach the top slot.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.binding.layoutAdTop.getChildAt(0) instanceof com.facebook.ads.AdView);

        WebView slot = activity.binding.webView;
        assertEquals(View.VISIBLE, activity.binding.layoutAdstera.getVisibility());
        // Returning true means the Adsterra WebView does not load the link itself and hands it to
        // the browser instead.
        assertTrue(shadowOf(slot).getWebViewClient().shouldOverrideUrlLoading(slot, "https://ad.example/x"));
        assertOpenedInBrowser(activity, "https://ad.example/x");
        // onCreateWindow hands the popup's new WebView back through the transport, and that view's
        // client must also send its links to the browser.
        WebView.WebViewTransport transport = slot.new WebViewTransport();
        shadowOf(slot).getWebChromeClient().onCreateWindow(slot, false, true,
                Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        WebView popup = transport.getWebView();
        assertTrue(shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "https://ad.example/pop"));
        assertOpenedInBrowser(activity, "https://ad.example/pop");

        // At count 2 of 3, back shows nothing; once ad_count is 3 it shows once and resets
        // ad_count to 0.
        prefs().savePref("ad_frequency", 3);
        prefs().savePref("ad_count", 2);
        activity.onBackPressed();
        assertEquals(0, activity.interstitialAd.showCount);
        prefs().savePref("ad_count", 3);
        activity.onBackPressed();
        assertEquals(1, activity.interstitialAd.showCount);
        assertEquals(0, prefs().getIntPrefs("ad_count", -1));
        assertLeftWithHoldExit(activity);
    }

    static void assertOpenedInBrowser(Activity activity, String url) {
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
        // The new-task flag is tested with a mask because other flags may be set along with it.
        assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void webScreenLoadsTheStationAndGivesLandscapeTheWholeScreen() {
        ActivityController<WebViewActivity> controller = start(WebViewActivity.class, "stations", STATION);
        WebViewActivity activity = controller.get();
        // The web screen loads the station's url as it is.
        assertEquals("https://tv.example/one", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("TH One", text(activity, R.id.txt_media_list_title));
        View[] bars = {activity.toolbar, activity.topAdLayout, activity.bottomAdLayout};

        // Landscape hides the toolbar and both ad layouts; the switch back to portrait shows them
        // again on the same instance.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        for (View bar : bars) assertEquals(View.GONE, bar.getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        for (View bar : bars) assertEquals(View.VISIBLE, bar.getVisibility());

        activity.backButton.performClick();
        assertLeftWithHoldExit(activity);
    }
}
