/*
 * AppLovin MAX banner listener for a StationsFragment. Its only action is emptying the fragment's
 * bottomAdLayout when a load fails, and it ignores every other event.
 */
package app.ui.listeners;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.calverix.radiokhmerpro.ui.home.StationsFragment;

public class StationsAdListener implements MaxAdViewAdListener {

  public final StationsFragment fragment;

  public StationsAdListener(StationsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAdLoaded(MaxAd ad) {
  }

  @Override
  public void onAdLoadFailed(String adUnitId, MaxError error) {
    // removeAllViews clears every child, not just the ad, so anything else placed in
    // bottomAdLayout goes too.
    fragment.bottomAdLayout.removeAllViews();
  }

  @Override
  public void onAdDisplayed(MaxAd ad) {
  }

  @Override
  public void onAdHidden(MaxAd ad) {
  }

  @Override
  public void onAdClicked(MaxAd ad) {
  }

  @Override
  public void onAdCollapsed(MaxAd ad) {
  }

  @Override
  public void onAdExpanded(MaxAd ad) {
  }

  /**
   * A display failure leaves bottomAdLayout as it is; only load failures clear it.
   */
  @Override
  public void onAdDisplayFailed(MaxAd ad, MaxError error) {
  }
}
