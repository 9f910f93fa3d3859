package app.ui.listeners;

import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class TVPlayerAdLoadCallback extends InterstitialAdLoadCallback {

  public final TVPlayerActivity activity;

  public TVPlayerAdLoadCallback(TVPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAdLoaded(InterstitialAd ad) {
    // Has the same effect as TVPlayerBannerCallback: success stores the ad in adMobInterstitial,
    // and failure resets it to null.
    activity.adMobInterstitial = ad;
  }

  @Override
  public void onAdFailedToLoad(LoadAdError adError) {
    activity.adMobInterstitial = null;
  }
}
