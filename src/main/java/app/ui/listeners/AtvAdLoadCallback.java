package app.ui.listeners;

import com.calverix.radiokhmerpro.ui.home.ATVPlayerActivity;

public class AtvAdLoadCallback extends e.e.a.c.a.b0.b {

  public final ATVPlayerActivity activity;

  public AtvAdLoadCallback(ATVPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void b(Object ad) {
    // The cast assumes the loaded object is e.e.a.c.a.b0.a; a failure resets adMobInterstitial to
    // null.
    activity.adMobInterstitial = (e.e.a.c.a.b0.a)ad;
  }

  @Override
  public void a(e.e.a.c.a.l adError) {
    activity.adMobInterstitial = null;
  }
}
