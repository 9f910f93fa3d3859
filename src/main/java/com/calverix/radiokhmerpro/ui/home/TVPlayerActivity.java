/*
 * Plays one TV channel's HLS live stream with ExoPlayer and surrounds it with banner and
 * interstitial ads picked from stored ad preferences. onCreate reads the channel from the intent,
 * binds the views, builds the player through preparePlayer, then loads ads for the "fb" or AdMob
 * setup, or hides the ad areas when ads are off. Failed AdMob banners fall back to an AdColony
 * banner at the top or a Facebook rectangle at the bottom. The player field is shared by the error
 * handler, onBackPressed and onDestroy, each of which releases it. onBackPressed may show an
 * interstitial when the stored ad counter has reached the stored frequency, and then closes the
 * screen.
 */
package com.calverix.radiokhmerpro.ui.home;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.calverix.radiokhmerpro.ui.views.KHMoulTextView;
import com.calverix.thtv.R;

import app.ads.loader.AdManager;
import app.model.ChannelInfo;
import app.prefs.AdPrefs;
import app.ui.listeners.OrientationToggleListener;
import app.ui.listeners.TVPlayerAdListener;
import app.ui.listeners.TVPlayerAdLoadCallback;
import app.ui.listeners.TVPlayerViewCallback;
import app.ui.listeners.VolumeToggleListener;


public class TVPlayerActivity extends BaseActivity implements Player.EventListener {

    /**
     * Serves as the default for the "ad_count" and "ad_frequency" prefs and as the value the
     * counter is reset to; if neither pref is stored, 0 >= 0 holds, so a loaded interstitial shows
     * on every back press.
     */
    public static final int ZERO_INDEX = 0;
    public String className = getClass().getSimpleName();
    /**
     * Set from the "stations" intent extra in onCreate; its title fills the toolbar and its
     * streamUrl is the HLS source, so it must be set before preparePlayer runs.
     */
    public ChannelInfo station;

    // player
    public PlayerView playerView;
    public FrameLayout contentFrame;

    // ui
    public LinearLayout bottomLayout;
    public LinearLayout prevLayout;
    public LinearLayout rewLayout;
    public LinearLayout toggleLayout;
    public LinearLayout fastLayout;
    public LinearLayout nextLayout;
    public LinearLayout progressLayout;

    public ImageView muteIcon;
    public ImageView fullscreenIcon;
    // admob banner
    public AdView topAdView;
    public AdView bottomAdView;
    public LinearLayout bottomAdLayout;
    public LinearLayout topAdLayout, clickableLayout;
    // ad type
    // Fb
    public com.facebook.ads.AdView bottomFbAdView;
    public com.facebook.ads.AdView topFbAdView;
    /**
     * Facebook interstitial, created only when ad_type is "fb"; onBackPressed shows it only once
     * isAdLoaded() reports true.
     */
    public InterstitialAd interstitialAd;

    // admob interstitial
    public com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    /**
     * Null after onBackPressed or onDestroy releases it; preparePlayer replaces it with a new
     * instance.
     */
    public SimpleExoPlayer player;
    public AdColonyAdView topAdColonyView, bottomAdColonyView;
    /**
     * Acts only when the clicked view is the same object as backButton, so attaching it to another
     * view does nothing.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backButton)
                onBackPressed();
        }
    };
    public Toolbar toolbar;
    public ImageView backButton;
    public KHMoulTextView titleText;
    /**
     * Set on the layout's top AdMob banner in the AdMob branch; when that banner fails, an
     * AdColony banner is requested and topAdLayout is handed to TVPlayerViewCallback as its
     * container.
     */
    private com.google.android.gms.ads.AdListener topAdListener = new com.google.android.gms.ads.AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            AdColony.requestAdView(
                    "YOUR_ADCOLONY_ZONE_ID",
                    new TVPlayerViewCallback(TVPlayerActivity.this, AdColonyAdSize.BANNER, topAdLayout),
                    AdColonyAdSize.BANNER,
                    new AdColonyAdOptions());
        }
    };
    /**
     * Set only on the medium-rectangle AdMob view that the "fb" branch creates; on failure it
     * clears bottomAdLayout and puts a 250-high Facebook rectangle there, with its placement taken
     * from AdManager.randomRectangle().
     */
    public com.google.android.gms.ads.AdListener adLoadListener = new com.google.android.gms.ads.AdListener() {
        @Override
        public void onAdFailedToLoad(LoadAdError i) {
            bottomAdLayout.removeAllViews();
            bottomFbAdView = new com.facebook.ads.AdView(activity, AdManager.getInstance(activity).randomRectangle(), AdSize.RECTANGLE_HEIGHT_250);
            bottomAdLayout.addView(bottomFbAdView);
            bottomFbAdView.loadAd(bottomFbAdView.buildLoadAdConfig().withAdListener(fbBottomAdListener).build());
        }
    };
    /**
     * All callbacks are empty, so a failed bottom Facebook rectangle just leaves its view empty in
     * bottomAdLayout.
     */
    public AdListener fbBottomAdListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };
    /**
     * Empty callbacks for the top Facebook banner; a load error leaves the banner area blank.
     */
    public AdListener fbTopAdListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };

    /**
     * Builds a player with an adaptive track selector driven by a bandwidth meter, default
     * renderers and default buffering, then feeds it the station's URL as an HLS source over HTTP.
     * It needs activity, station and playerView already set, so onCreate calls it only after
     * binding them. Each call creates a new player and adds a new anonymous listener to it.
     */
    public final void preparePlayer() {
        MappingTrackSelector mappingTrackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter()));
        // Set the video rendrer factory
        RenderersFactory renderersFactory = new DefaultRenderersFactory(activity);
        LoadControl loadControl = new DefaultLoadControl();


        player = ExoPlayerFactory.newSimpleInstance(activity, renderersFactory, mappingTrackSelector,
                loadControl);

        // Set before prepare so playback starts on its own once enough of the stream has buffered.
        player.setPlayWhenReady(true);
        // Util.getUserAgent joins the app name, the given string and the library version into the
        // HTTP User-Agent sent with each stream request.
        String userAgent = Util.getUserAgent(activity, "SWIFTAGENT V1.1");
        MediaSource mediaSource = new HlsMediaSource.Factory(new DefaultHttpDataSourceFactory(userAgent))
                .createMediaSource(Uri.parse(station.streamUrl));
        player.prepare(mediaSource);
        playerView.setPlayer(player);
        playerView.setUseController(true);

        player.addListener(new Player.EventListener() {

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            // Here the player field still points at the failing instance; preparePlayer then
            // rebuilds from the same station URL, and the new player gets its own copy of this
            // listener, so a later error runs the same release-and-rebuild.
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // release the failed player, then rebuild it
                player.release();
                preparePlayer();
            }


            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onTimelineChanged(Timeline timeline,
                                          int reason) {

            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {

            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

            }
        });
    }

    /**
     * Releases the player first so the stream stops before any interstitial covers the screen.
     * Example: ad_count 3 and ad_frequency 3 give 3 >= 3, so the counter is reset to 0 and the ad
     * shows; ad_count 2 skips the ad. The screen closes afterwards either way.
     */
    @Override
    public void onBackPressed() {
        if (player != null) {
            player.release();
            player = null;
        }
        // equalsIgnoreCase also accepts "FB"; any other stored value leads to the AdMob branch.
        if (AdPrefs.from(activity).getStringPrefs("ad_type").equalsIgnoreCase("fb")) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                if ((AdPrefs.from(activity).getIntPrefs("ad_count", ZERO_INDEX)) >= (AdPrefs.from(activity).getIntPrefs("ad_frequency", ZERO_INDEX))) {
                    AdPrefs.from(activity).savePref("ad_count", ZERO_INDEX);
                    interstitialAd.show();
                }
            }
        } else {
            // adMobInterstitial is set by the interstitial load callbacks; while it is null no AdMob
            // interstitial shows.
            if (adMobInterstitial != null) {
                if ((AdPrefs.from(activity).getIntPrefs("ad_count", ZERO_INDEX)) >= (AdPrefs.from(activity).getIntPrefs("ad_frequency", ZERO_INDEX))) {
                    AdPrefs.from(activity).savePref("ad_count", ZERO_INDEX);
                    adMobInterstitial.show(this);
                }
            }
        }

        // Runs whether or not an ad was shown; the screen is closed with finish() and the
        // hold/exit animation pair instead of the default back handling.
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.exit);
    }

    /**
     * The order matters: activity and station must be set before the title is filled and before
     * preparePlayer, and the control views must be found before showLive uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_player);
        activity = this;
        // Cast of the Serializable extra; the value under "stations" must be a ChannelInfo.
        station = (ChannelInfo) getIntent().getSerializableExtra("stations");

        // keep the screen on while playing
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        toolbar = findViewById(R.id.tool_bar);
        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.txt_media_list_title);
        titleText.setText(station.title);

        bottomLayout = findViewById(R.id.layout_bottom);
        contentFrame = findViewById(R.id.content);
        playerView = findViewById(R.id.player_view);

        bottomAdLayout = findViewById(R.id.layout_ad_bottom);
        topAdLayout = findViewById(R.id.layout_ad_top);

        bottomAdView = findViewById(R.id.adViewBottom);
        topAdView = findViewById(R.id.adViewTop);
        clickableLayout = findViewById(R.id.view);

        // Hides the bottom control row for this screen.
        bottomLayout.setVisibility(View.GONE);
        // setup player view
        fullscreenIcon = playerView.findViewById(R.id.exo_fullscreen_icon);
        muteIcon = playerView.findViewById(R.id.exo_mute_icon);
        progressLayout = playerView.findViewById(R.id.layout_progress);

        prevLayout = findViewById(R.id.prev);
        rewLayout = findViewById(R.id.rew);
        toggleLayout = findViewById(R.id.toggle);
        LinearLayout playLayout = findViewById(R.id.play);
        LinearLayout pauseLayout = findViewById(R.id.pause);
        fastLayout = findViewById(R.id.fast);
        nextLayout = findViewById(R.id.next);

        // The overlay's clickability comes from isClickDisabled(), inherited from the base
        // activity.
        clickableLayout.setClickable(isClickDisabled());

        backButton.setOnClickListener(backClickListener);
        muteIcon.setOnClickListener(new VolumeToggleListener(this));
        fullscreenIcon.setOnClickListener(new OrientationToggleListener(this));

        // Started before the ad setup, so the stream begins loading while the ads are still being
        // requested.
        preparePlayer();

        // Ads run only when "ad_status" is exactly "1" (case matters here, unlike ad_type); any
        // other value hides both ad areas.
        if (AdPrefs.from(activity).getStringPrefs("ad_status").equals("1")) {
            // Facebook setup: Facebook banner on top, an AdMob medium rectangle at the bottom with
            // a Facebook fallback through adLoadListener, and a Facebook interstitial for
            // onBackPressed.
            if (AdPrefs.from(activity).getStringPrefs("ad_type").equalsIgnoreCase("fb")) {
                // FB
                topAdLayout.removeAllViews();
                topFbAdView = new com.facebook.ads.AdView(activity, AdManager.getInstance(activity).randomBanner(), AdSize.BANNER_HEIGHT_50);
                topAdLayout.addView(topFbAdView);
                topFbAdView.loadAd(topFbAdView.buildLoadAdConfig().withAdListener(fbTopAdListener).build());
                //admob
                bottomAdLayout.removeAllViews();
                AdView adMobAdView = new AdView(this);
                adMobAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                adMobAdView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
                adMobAdView.setAdListener(adLoadListener);
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                adMobAdView.loadAd(adRequest);
                bottomAdLayout.addView(adMobAdView);
                //Interstitial ad
                interstitialAd = new InterstitialAd(this, AdManager.getInstance(this).randomInterstitial());
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new TVPlayerAdListener(this)).build());

            } else { // admob
                // AdMob setup: uses the banner views from the layout; only the top one has a
                // fallback listener. The interstitial loads in the background and
                // TVPlayerAdLoadCallback receives the result.
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest2 = builder.build();
                topAdView.setAdListener(topAdListener);
                topAdView.loadAd(adRequest2);
                // bottom ad
                AdRequest.Builder builderBottom = new AdRequest.Builder();
                AdRequest adRequest = builderBottom.build();
                bottomAdView.loadAd(adRequest);
                // interstitial ad
                AdRequest.Builder builderReward = new AdRequest.Builder();
                com.google.android.gms.ads.interstitial.InterstitialAd.load(this, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID", builderReward.build(),
                        new TVPlayerAdLoadCallback(this));
            }
        } else {
            topAdLayout.setVisibility(View.GONE);
            bottomAdLayout.setVisibility(View.GONE);
        }
        // true: a live stream cannot be skipped or seeked, so the skip, rewind, forward and
        // progress controls are hidden.
        showLive(true);
        // Runs once on each creation of this screen, after the ads are set up.
        incrementAdCount();


    }

    /**
     * Releases the player when the screen goes by any way other than back.
     */
    @Override
    public void onDestroy() {
        // The check is needed because onBackPressed may already have released the player and set
        // it to null.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Silences the player by volume and switches the icon to show the muted state.
     */
    public void mute() {
        player.setVolume(0f);
        muteIcon.setImageResource(R.drawable.ic_volume_off);
    }

    /**
     * Called only if the activity is declared to handle orientation changes itself; otherwise the
     * system recreates it. Landscape hides the toolbar and both ad areas for full screen; portrait
     * shows them again. Any other orientation value changes nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Full Screen
            fullscreenIcon.setImageResource(R.drawable.ic_fullscreen_exit);
            toolbar.setVisibility(View.GONE);
            topAdLayout.setVisibility(View.GONE);
            bottomAdLayout.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullscreenIcon.setImageResource(R.drawable.ic_fullscreen);
            toolbar.setVisibility(View.VISIBLE);
            topAdLayout.setVisibility(View.VISIBLE);
            bottomAdLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With false, the toggle is hidden and the progress bar shown. With true, the controls are set
     * INVISIBLE rather than GONE, so they keep their space and the remaining controls do not move.
     */
    public void showLive(boolean isShow) {
        if (!isShow) {
            toggleLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            toggleLayout.setVisibility(View.GONE);
            prevLayout.setVisibility(View.INVISIBLE);
            rewLayout.setVisibility(View.INVISIBLE);
            fastLayout.setVisibility(View.INVISIBLE);
            nextLayout.setVisibility(View.INVISIBLE);
            progressLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The activity's own Player.EventListener callbacks are all empty; the player's events are
     * handled by the anonymous listener added in preparePlayer.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * Empty: recovery from playback errors is done by the listener in preparePlayer.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Variant of onTimelineChanged that also receives the manifest object; left empty like the
     * other callbacks.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }
}
