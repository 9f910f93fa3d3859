// Stand-in for Audience Network's InterstitialAd: loadAd reports loaded for a non-empty
// placement id and an AdError for an empty one, on the main thread; show displays nothing and
// only counts in showCount.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    public interface InterstitialLoadAdConfig {
    }

    public interface InterstitialAdLoadConfigBuilder {

        InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener);

        InterstitialLoadAdConfig build();
    }

    private static class LoadConfig implements InterstitialLoadAdConfig, InterstitialAdLoadConfigBuilder {

        InterstitialAdListener listener;

        @Override
        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public InterstitialLoadAdConfig build() {
            return this;
        }
    }

    public int showCount;

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean adLoaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = ((LoadConfig) config).listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Loaded means only that the id is non-empty; nothing is fetched.
                adLoaded = placementId != null && !placementId.isEmpty();
                if (listener == null) {
                    return;
                }
                if (adLoaded) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, new AdError(1, "Empty placement id"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Nothing is shown and no dismissal is ever reported, whereas Audience Network opens a
     * full-screen ad and later calls onInterstitialDismissed.
     */
    public boolean show() {
        if (!adLoaded) {
            return false;
        }
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        showCount++;
        return true;
    }
}
