package app.ui.listeners;

import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;

public class TVPlayerAdLoadCallback extends e.e.a.c.a.b0.b {

  public final TVPlayerActivity activity;

  public TVPlayerAdLoadCallback(TVPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void b(Object ad) {
    // Has the same effect as TVPlayerBannerCallback: success stores the ad in loadedAd, and
    // failure resets it to null.
    activity.loadedAd = (e.e.a.c.a.b0.a)ad;
  }

  @Override
  public void a(e.e.a.c.a.l adError) {
    activity.loadedAd = null;
  }
}
