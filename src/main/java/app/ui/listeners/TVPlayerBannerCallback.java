/*
 * AdMob interstitial load callback that records its outcome in a TVPlayerActivity: a loaded ad
 * goes into adMobInterstitial, and a failure sets the field to null.
 */
package app.ui.listeners;

import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Writes the same adMobInterstitial field as TVPlayerAdLoadCallback, so whichever callback fires
 * last wins.
 */
public class TVPlayerBannerCallback extends InterstitialAdLoadCallback {

  public final TVPlayerActivity activity;

  public TVPlayerBannerCallback(TVPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdLoaded(InterstitialAd ad) {
    activity.adMobInterstitial = ad;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError adError) {
    // Because a failure clears the field, a failed reload also discards an earlier ad that the
    // field still held.
    activity.adMobInterstitial = null;
  }
}
