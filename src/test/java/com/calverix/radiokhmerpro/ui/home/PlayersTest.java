/*
 * Drives the two player screens under Robolectric: TVPlayerActivity, which plays the stream
 * through an ExoPlayer HLS source, and ATVPlayerActivity, which plays it through libVLC into a
 * frame. Each test seeds the ad preferences and the channel extra through open, then checks
 * playback, controls, ad slots and the interstitial on leaving. AdManager.instance is a static
 * that configuredAds fills, so ad ids must be in place before a screen is opened. count reads back
 * ad_count, which opening a screen raises by one and a back that shows the interstitial resets to
 * 0.
 */
package com.calverix.radiokhmerpro.ui.home;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverix.thtv.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.MediaPlayer;

import java.util.ArrayList;

import app.ads.loader.AdManager;
import app.model.ChannelInfo;

public class PlayersTest extends HostTest {

    /**
     * Every test compares the players' media URI against this same string.
     */
    static final String URL = "http://127.0.0.1/live/ch7.m3u8";

    /** Opens a player as StationsAdapter does, with ad_frequency 3 and ad_count at count. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, String status, String type, int count) {
        // ad_status "1" puts ads in the top and bottom layouts and "0" hides both; ad_type picks
        // the network, "admob" or "fb", each with its own fallbacks.
        prefs().saveString("ad_status", status);
        prefs().saveString("ad_type", type);
        prefs().saveString("no_click", "0");
        prefs().savePref("ad_count", count);
        // With frequency 3, a screen opened at count 2 reaches 3 and so shows the interstitial on
        // back.
        prefs().savePref("ad_frequency", 3);
        Intent intent = new Intent(app(), screen)
                .putExtra("stations", new ChannelInfo("7", "Channel 7", URL, "TV", "1", "th", "", "0"));
        // setup() runs the screen through create, start and resume, so the player is built and
        // playing when open returns.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The ad ids the home screen's config fills in. */
    static void configuredAds() {
        // A fresh AdManager holds no ids until the lists below are filled; without an interstitial
        // id the fb interstitial fails, as fbAdsAndTheirFallbacks shows.
        AdManager.instance = new AdManager(null);
        AdManager.instance.banners.add("banner-1");
        AdManager.instance.rectangles.add("rect-1");
        AdManager.instance.interstitials.add("inter-1");
    }

    static int count() {
        // -1 shows that ad_count was never stored.
        return prefs().getIntPrefs("ad_count", -1);
    }

    static int icon(ImageView view) {
        // Robolectric records the resource id a drawable was made from, which tells the mute and
        // fullscreen icons apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void hlsStreamPlaysLiveAndIsRebuiltOnError() {
        // Ads off and count 4: the HLS player still opens, and ad_count still goes from 4 to 5.
        ActivityController<TVPlayerActivity> controller = open(TVPlayerActivity.class, "0", "", 4);
        TVPlayerActivity a = controller.get();
        SimpleExoPlayer first = a.player;
        HlsMediaSource source = (HlsMediaSource) first.getMediaSource();
        assertEquals(URL, source.getUri().toString());
        assertTrue(((DefaultHttpDataSourceFactory) source.getDataSourceFactory()).getUserAgent().startsWith("SWIFTAGENT V1.1"));
        assertTrue(first.getPlayWhenReady());
        assertEquals("Channel 7", ((TextView) a.findViewById(R.id.txt_media_list_title)).getText().toString());
        // INVISIBLE keeps these controls' space in the layout, while toggle below is GONE and
        // takes none.
        for (int id : new int[]{R.id.prev, R.id.rew, R.id.fast, R.id.next}) {
            assertEquals(View.INVISIBLE, a.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, a.findViewById(R.id.toggle).getVisibility());
        assertEquals(5, count());

        // Iterating over a copy keeps the loop valid even if a listener removes itself when the
        // player is released.
        for (Player.EventListener listener : new ArrayList<>(first.listeners)) {
            listener.onPlayerError(new ExoPlaybackException());
        }
        // The error handler releases the failed player and builds a new one on the same URL.
        assertNotSame(first, a.player);
        assertTrue(first.isReleased());
        assertEquals(URL, ((HlsMediaSource) a.player.getMediaSource()).getUri().toString());

        SimpleExoPlayer rebuilt = a.player;
        controller.destroy(); // the screen goes without back
        // Destroying the screen must release the rebuilt player too, not only the first one.
        assertTrue(rebuilt.isReleased());
    }

    /**
     * The toolbar and both ad layouts must all share one visibility: GONE in landscape, VISIBLE in
     * portrait.
     */
    static void assertBars(TVPlayerActivity a, int visibility) {
        for (View bar : new View[]{a.toolbar, a.topAdLayout, a.bottomAdLayout}) {
            assertEquals(visibility, bar.getVisibility());
        }
    }

    @Test
    public void muteAndFullscreenToggle() {
        ActivityController<TVPlayerActivity> controller = open(TVPlayerActivity.class, "1", "admob", 0);
        TVPlayerActivity a = controller.get();
        // The first click drops the volume to 0 and the second restores 1, each time swapping the
        // icon.
        a.findViewById(R.id.exo_mute_icon).performClick();
        assertEquals(0f, a.player.getVolume(), 0f);
        assertEquals(R.drawable.ic_volume_off, icon(a.muteIcon));
        a.findViewById(R.id.exo_mute_icon).performClick();
        assertEquals(1f, a.player.getVolume(), 0f);
        assertEquals(R.drawable.ic_volume_up, icon(a.muteIcon));

        // The click only requests landscape; the bars change only when the configuration does,
        // which Robolectric needs the qualifiers and configurationChange for.
        a.findViewById(R.id.exo_fullscreen_icon).performClick();
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // The same instance shows that the screen handles the change itself instead of being
        // recreated.
        assertSame(a, controller.get());
        assertBars(a, View.GONE);
        assertEquals(R.drawable.ic_fullscreen_exit, icon(a.fullscreenIcon));
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertBars(a, View.VISIBLE);
        assertEquals(R.drawable.ic_fullscreen, icon(a.fullscreenIcon));
    }

    /** Presses the toolbar's back button once the interstitial is in; returns how often it showed. */
    static int back(String type, int count) throws Exception {
        // Ad ids must be set before open, or no interstitial can load and the wait below never
        // ends.
        configuredAds();
        TVPlayerActivity a = open(TVPlayerActivity.class, "1", type, count).get();
        // For admob the wait ends once adMobInterstitial is set; for fb the object exists earlier
        // and must also report that its ad is loaded.
        await(() -> a.adMobInterstitial != null || a.interstitialAd != null && a.interstitialAd.isAdLoaded());
        SimpleExoPlayer player = a.player;
        // Back must release the player, clear the field and finish with the hold and exit
        // transitions.
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(player.isReleased());
        assertNull(a.player);
        assertTrue(a.isFinishing());
        assertEquals(R.anim.hold, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.exit, shadowOf(a).getPendingTransitionExitAnimationResourceId());
        // The fb object is read when present, otherwise the AdMob one.
        return a.interstitialAd != null ? a.interstitialAd.showCount : a.adMobInterstitial.showCount;
    }

    @Test
    public void backShowsTheLoadedInterstitialOnlyAtTheFrequency() throws Exception {
        // Worked case: count 2 opens to 3, reaches frequency 3, shows once and resets to 0; count
        // 0 opens to 1, shows nothing and stays 1; fb 1 opens to 2 and stays 2.
        assertEquals(1, back("admob", 2));
        assertEquals(0, count());
        assertEquals(0, back("admob", 0));
        assertEquals(1, count());
        assertEquals(1, back("fb", 2));
        assertEquals(0, count());
        assertEquals(0, back("fb", 1));
        assertEquals(2, count());
    }

    @Test
    public void fbAdsAndTheirFallbacks() throws Exception {
        configuredAds();
        TVPlayerActivity a = open(TVPlayerActivity.class, "1", "fb", 0).get();
        await(() -> a.interstitialAd.isAdLoaded());
        // Under fb the top slot holds the fb banner as its only child.
        assertSame(a.topFbAdView, a.topAdLayout.getChildAt(0));
        assertEquals(1, a.topAdLayout.getChildCount());
        // The bottom slot starts as an AdMob medium rectangle even under fb.
        AdView rectangle = (AdView) a.bottomAdLayout.getChildAt(0);
        assertSame(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE, rectangle.getAdSize());

        // An empty unit id makes the load fail, and the failure replaces the rectangle with a
        // 250-high fb rectangle as the only child.
        rectangle.setAdUnitId("");
        rectangle.loadAd(new AdRequest.Builder().build());
        await(() -> a.bottomAdLayout.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(1, a.bottomAdLayout.getChildCount());
        assertSame(com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250,
                ((com.facebook.ads.AdView) a.bottomAdLayout.getChildAt(0)).getAdSize());

        AdManager.instance = null; // no interstitial placement: the fb interstitial errs
        TVPlayerActivity failed = open(TVPlayerActivity.class, "1", "fb", 0).get();
        // The fb interstitial's error falls back to AdMob, so the wait ends when adMobInterstitial
        // is set.
        await(() -> failed.adMobInterstitial != null);
    }

    @Test
    public void adsOffOrAdmobWithAdColonyFallback() throws Exception {
        // Ads off hides both layouts without loading anything into them.
        TVPlayerActivity off = open(TVPlayerActivity.class, "0", "admob", 0).get();
        assertEquals(View.GONE, off.topAdLayout.getVisibility());
        assertEquals(View.GONE, off.bottomAdLayout.getVisibility());

        TVPlayerActivity a = open(TVPlayerActivity.class, "1", "admob", 0).get();
        await(() -> a.adMobInterstitial != null);
        assertSame(a.topAdView, a.topAdLayout.getChildAt(0));
        assertSame(a.bottomAdView, a.bottomAdLayout.getChildAt(0));

        // A failing top AdMob banner is replaced by an AdColony view as the only child of the top
        // layout.
        a.topAdView.setAdUnitId("");
        a.topAdView.loadAd(new AdRequest.Builder().build());
        await(() -> a.topAdColonyView != null);
        assertSame(a.topAdColonyView, a.topAdLayout.getChildAt(0));
        assertEquals(1, a.topAdLayout.getChildCount());
    }

    @Test
    public void vlcPlaysIntoTheFrameAndBackReleasesIt() throws Exception {
        // Count 2 opens to 3, so the back below shows the interstitial once and resets ad_count.
        ATVPlayerActivity a = open(ATVPlayerActivity.class, "1", "admob", 2).get();
        MediaPlayer player = a.mediaPlayer;
        IVLCVout vout = player.getVLCVout();
        assertEquals(URL, player.getMedia().getUri().toString());
        assertTrue(player.isPlaying());
        // The VLC output is bound to a view placed inside videoSurfaceFrame.
        assertTrue(vout.areViewsAttached());
        assertSame(a.videoSurfaceFrame, vout.getVideoView().getParent());
        await(() -> a.adMobInterstitial != null);
        // Once laid out, the frame's measured height is the window height handed to VLC.
        assertTrue(a.videoSurfaceFrame.getMeasuredHeight() > 0);
        assertEquals(a.videoSurfaceFrame.getMeasuredHeight(), vout.getWindowHeight());

        // Back stops VLC, detaches its views, releases the player and clears the field, then shows
        // the interstitial and finishes.
        a.onBackPressed();
        assertNull(a.mediaPlayer);
        assertTrue(player.isReleased());
        assertFalse(vout.areViewsAttached());
        assertEquals(1, a.adMobInterstitial.showCount);
        assertEquals(0, count());
        assertTrue(a.isFinishing());

        // Ads off, and the screen is destroyed without back, yet the VLC player must still be
        // released.
        ActivityController<ATVPlayerActivity> gone = open(ATVPlayerActivity.class, "0", "", 0);
        MediaPlayer other = gone.get().mediaPlayer;
        gone.destroy(); // the screen goes without back
        assertTrue(other.isReleased());
    }
}
