// Stand-in for Audience Network's AdView: a banner view that draws nothing; loadAd reports
// loaded (then an impression) for a non-empty placement id and an AdError for an empty one,
// on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    public interface AdViewLoadConfig {
    }

    public interface AdViewLoadConfigBuilder {

        AdViewLoadConfigBuilder withAdListener(AdListener listener);

        AdViewLoadConfig build();
    }

    private static class LoadConfig implements AdViewLoadConfig, AdViewLoadConfigBuilder {

        AdListener listener;

        @Override
        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public AdViewLoadConfig build() {
            return this;
        }
    }

    private final String placementId;
    private final AdSize adSize;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /** A destroyed ad reports no more loads. */
    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        final AdListener listener = ((LoadConfig) config).listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || destroyed) {
                    return;
                }
                // Success depends only on the id, and the impression follows the load at once,
                // whereas Audience Network fetches over the network and logs an impression only
                // when the ad is seen.
                if (placementId != null && !placementId.isEmpty()) {
                    listener.onAdLoaded(AdView.this);
                    listener.onLoggingImpression(AdView.this);
                } else {
                    listener.onError(AdView.this, new AdError(1, "Empty placement id"));
                }
            }
        });
    }
}
