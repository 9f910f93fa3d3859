/*
 * Facebook interstitial listener whose callbacks all do nothing, so attaching it discards every
 * error, load, click, impression, display and dismissal event. The constructor takes an
 * ATVPlayerActivity but neither stores nor uses it.
 */
package app.ui.listeners;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.calverix.radiokhmerpro.ui.home.ATVPlayerActivity;

public class EmptyAdListener implements InterstitialAdListener {

  public EmptyAdListener(ATVPlayerActivity activity) {
  }

  @Override
  public void onError(Ad ad, AdError error) {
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
