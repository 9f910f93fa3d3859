package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;

public class TVPlayerAdListener implements InterstitialAdListener {

  public final TVPlayerActivity activity;

  public TVPlayerAdListener(TVPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Ad ad, AdError error) {
    // On error this calls e.e.a.c.a.b0.a.b with the activity, a unit id and a
    // TVPlayerBannerCallback, which sets or clears loadedAd. Other events are ignored.
    e.e.a.c.a.b0.a.b(this.activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
        new e.e.a.c.a.f_2(new e.e.a.c.a.f_2.a()), new TVPlayerBannerCallback(activity));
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
