/*
 * When an AdColony banner request is filled, stores the view in MainActivity's adColonyAdView and
 * makes it the only child of topAdLayout.
 */
package app.ui.listeners;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.calverix.radiokhmerpro.ui.home.MainActivity;

public class MainPlayerViewCallback extends AdColonyAdViewListener {

  public final MainActivity activity;

  public MainPlayerViewCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRequestFilled(AdColonyAdView adView) {
    activity.adColonyAdView = adView;
    // Clearing first keeps a refill from adding a second banner beside the old one.
    activity.topAdLayout.removeAllViews();
    activity.topAdLayout.addView(activity.adColonyAdView);
  }
}
