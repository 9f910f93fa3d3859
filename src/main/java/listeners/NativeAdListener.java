package listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.calverix.radiokhmerpro.ui.home.ChannelActivity;

/**
 * ChannelActivity's native ad listener. Every callback is a no-op.
 */
public class NativeAdListener implements com.facebook.ads.NativeAdListener {

    public NativeAdListener(ChannelActivity activity) {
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
    public void onMediaDownloaded(Ad ad) {
    }
}
