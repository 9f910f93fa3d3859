package listeners;

import app.ui.listeners.EmptyAdListener;

/**
 * ChannelActivity's interstitial listener: every callback is a no-op, as in EmptyAdListener. The
 * int is not used.
 */
public class InterstitialAdListener extends EmptyAdListener {

    public InterstitialAdListener(int kind) {
        super(null);
    }
}
