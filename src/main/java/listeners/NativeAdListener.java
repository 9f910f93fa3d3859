package listeners;

import com.facebook.ads.Ad;
import com.calverix.radiokhmerpro.ui.home.ChannelActivity;

import app.ui.listeners.EmptyAdListener;

/**
 * ChannelActivity's native ad listener: every callback is a no-op, as in EmptyAdListener.
 */
public class NativeAdListener extends EmptyAdListener implements com.facebook.ads.NativeAdListener {

    public NativeAdListener(ChannelActivity activity) {
        super(null);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
