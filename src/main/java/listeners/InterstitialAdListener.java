package listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

/**
 * ChannelActivity's interstitial listener. Every callback is a no-op. The int is not used.
 */
public class InterstitialAdListener implements com.facebook.ads.InterstitialAdListener {

    public InterstitialAdListener(int kind) {
    }

    @Override
    public void onError(Ad ad, AdError error) {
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

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
