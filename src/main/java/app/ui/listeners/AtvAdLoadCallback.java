/*
 * Stores the outcome of an AdMob interstitial load in the given ATVPlayerActivity's
 * adMobInterstitial field, the only state it touches. Whichever load result arrives last decides
 * what the field holds.
 */
package app.ui.listeners;

import com.calverix.radiokhmerpro.ui.home.ATVPlayerActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AtvAdLoadCallback extends InterstitialAdLoadCallback {

  public final ATVPlayerActivity activity;

  public AtvAdLoadCallback(ATVPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdLoaded(InterstitialAd ad) {
    // A failure resets adMobInterstitial to null.
    activity.adMobInterstitial = ad;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError adError) {
    activity.adMobInterstitial = null;
  }
}
