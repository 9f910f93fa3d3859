/*
 * Falls back from Facebook to AdMob for a TVPlayerActivity: a Facebook interstitial error starts a
 * fresh AdMob request, with the activity as its context and a default AdRequest. The result
 * reaches the activity later through the callback, so adMobInterstitial can keep its previous
 * value for a while after the error. Each error starts another request.
 */
package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class TVPlayerAdListener implements InterstitialAdListener {

  public final TVPlayerActivity activity;

  public TVPlayerAdListener(TVPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(Ad ad, AdError error) {
    // On error this loads an AdMob interstitial with a TVPlayerBannerCallback, which sets or
    // clears adMobInterstitial. Other events are ignored.
    InterstitialAd.load(this.activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
        new AdRequest.Builder().build(), new TVPlayerBannerCallback(activity));
  }

  /**
   * A successful Facebook load leaves adMobInterstitial unchanged.
   */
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
