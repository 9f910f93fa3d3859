package app.ui.listeners;

import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;

/**
 * Writes the same loadedAd field as TVPlayerAdLoadCallback, so whichever callback fires last wins.
 */
public class TVPlayerBannerCallback extends e.e.a.c.a.b0.b {

  public final TVPlayerActivity activity;

  public TVPlayerBannerCallback(TVPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void b(Object ad) {
    activity.loadedAd = (e.e.a.c.a.b0.a)ad;
  }

  @Override
  public void a(e.e.a.c.a.l adError) {
    activity.loadedAd = null;
  }
}
