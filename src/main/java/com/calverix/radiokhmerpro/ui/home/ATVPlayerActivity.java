/*
 * Opens the ChannelInfo passed serialized under "stations" and plays its streamUrl through a
 * LibVLC player drawn onto the layout's SurfaceView, counting the opening in "ad_count". When the
 * stored config allows it, onCreate also starts loading an interstitial. onBackPressed compares
 * that count with "ad_frequency" to decide whether to show the ad before finishing. releasePlayer
 * frees the player from both onBackPressed and onDestroy, and its null check makes the second call
 * do nothing.
 */
package com.calverix.radiokhmerpro.ui.home;

import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.calverix.radiokhmerpro.ui.views.KHMoulTextView;
import com.calverix.thtv.R;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import java.util.ArrayList;

import app.ads.loader.AdManager;
import app.model.ChannelInfo;
import app.prefs.AdPrefs;
import app.ui.listeners.AtvAdLoadCallback;
import app.ui.listeners.EmptyAdListener;
import app.ui.listeners.VlcLayoutListener;

/**
 * Plays one channel's stream through libVLC, for ".ts" streams and external ("1") channels, with
 * interstitial ads picked by "ad_type" as in TVPlayerActivity.
 */
public class ATVPlayerActivity extends BaseActivity {

    public ChannelInfo station;
    public LibVLC libVLC;
    public MediaPlayer mediaPlayer;
    public FrameLayout videoSurfaceFrame;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atv_player);
        activity = this;
        // A missing extra leaves station null, and the title line below then throws.
        station = (ChannelInfo) getIntent().getSerializableExtra("stations");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ((KHMoulTextView) findViewById(R.id.txt_media_list_title)).setText(station.title);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoSurfaceFrame = findViewById(R.id.video_surface_frame);

        libVLC = new LibVLC(this, new ArrayList<String>());
        mediaPlayer = new MediaPlayer(libVLC);
        // The surface is set and attached before play so the video has a place to draw from the
        // first frame.
        mediaPlayer.getVLCVout().setVideoView((SurfaceView) findViewById(R.id.surface_view));
        mediaPlayer.getVLCVout().attachViews();
        mediaPlayer.setMedia(new Media(libVLC, Uri.parse(station.streamUrl)));
        mediaPlayer.play();
        // The video output follows the frame's size on every layout pass.
        videoSurfaceFrame.getViewTreeObserver().addOnGlobalLayoutListener(new VlcLayoutListener(this));

        // Unset keys read as "", so with no stored config no ad is requested. An "ad_type" of "fb"
        // in any letter case picks the Facebook interstitial; any other value loads the AdMob one
        // with AtvAdLoadCallback.
        if (AdPrefs.from(activity).getStringPrefs("ad_status").equals("1")) {
            if (AdPrefs.from(activity).getStringPrefs("ad_type").equalsIgnoreCase("fb")) {
                interstitialAd = new InterstitialAd(this, AdManager.getInstance(this).randomInterstitial());
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new EmptyAdListener(this)).build());
            } else {
                com.google.android.gms.ads.interstitial.InterstitialAd.load(this, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",
                        new AdRequest.Builder().build(), new AtvAdLoadCallback(this));
            }
        }
        // Counts every opening, whether or not an ad was requested.
        incrementAdCount();
    }

    /**
     * Releases the player, shows the loaded interstitial when ad_count has reached ad_frequency
     * (the count goes back to 0), and finishes.
     */
    @Override
    public void onBackPressed() {
        releasePlayer();
        AdPrefs prefs = AdPrefs.from(activity);
        // An unset "ad_frequency" reads 0, so then every back press qualifies. Example: with a
        // frequency of 3, the third opening leaves the count at 3, so the next back press shows a
        // ready ad and sets the count to 0. The count is reset only when an ad is shown, so
        // without one it keeps climbing.
        if (prefs.getIntPrefs("ad_count", 0) >= prefs.getIntPrefs("ad_frequency", 0)) {
            // The Facebook ad must have finished loading; the AdMob field is only checked for
            // null.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                prefs.savePref("ad_count", 0);
                interstitialAd.show();
            } else if (adMobInterstitial != null) {
                prefs.savePref("ad_count", 0);
                adMobInterstitial.show(this);
            }
        }
        // The screen finishes whether or not an ad was shown, and super.onBackPressed is never
        // called.
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.exit);
    }

    /**
     * Releases the player when the screen goes by any way other than back.
     */
    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.getVLCVout().detachViews();
            mediaPlayer.release();
            // Clearing the field marks the player as released, so the later onDestroy call skips
            // the whole block and libVLC is not released a second time.
            mediaPlayer = null;
            libVLC.release();
        }
    }
}
