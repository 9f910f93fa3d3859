// Stand-in for AppLovin MAX's MaxAdView: a banner view that draws nothing; loadAd reports
// loaded for a non-empty ad unit id and a MaxError for an empty one, on the main thread.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout implements MaxAd {

    private static class LoadError implements MaxError {

        private final int code;
        private final String message;

        LoadError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "MaxError{code=" + code + ", message=" + message + "}";
        }
    }

    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                // The outcome here depends only on the id being non-empty, whereas the AppLovin
                // SDK requests an ad over the network and can report a load failure for any id.
                if (adUnitId != null && !adUnitId.isEmpty()) {
                    listener.onAdLoaded(MaxAdView.this);
                } else {
                    listener.onAdLoadFailed(adUnitId, new LoadError(1, "Empty ad unit id"));
                }
            }
        });
    }
}
