package listeners;

import app.ui.listeners.EmptyAdListener;

/**
 * ChannelActivity's interstitial listener: every callback is a no-op, as in EmptyAdListener.
 */
public class InterstitialAdListener extends EmptyAdListener {

    public InterstitialAdListener() {
        super(null);
    }
}
