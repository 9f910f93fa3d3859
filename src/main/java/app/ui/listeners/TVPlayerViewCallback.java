package app.ui.listeners;

import android.widget.LinearLayout;

import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;

public class TVPlayerViewCallback extends AdColonyAdViewListener {

  public final TVPlayerActivity activity;
  public final AdColonyAdSize adSize;
  public final LinearLayout container;

  public TVPlayerViewCallback(TVPlayerActivity activity, AdColonyAdSize adSize, LinearLayout container) {
    this.activity = activity;
    this.adSize = adSize;
    this.container = container;
  }

  @Override
  public void onRequestFilled(AdColonyAdView adView) {
    // A banner goes to topAdColonyView and any other size to bottomAdColonyView; in both cases the
    // container is emptied first, so it shows only one view.
    if (adSize == AdColonyAdSize.BANNER) {
      activity.topAdColonyView = adView;
      container.removeAllViews();
      container.addView(activity.topAdColonyView);
    } else {
      activity.bottomAdColonyView = adView;
      container.removeAllViews();
      container.addView(activity.bottomAdColonyView);
    }
  }
}
