package app.ui.listeners;

import android.widget.LinearLayout;

import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;

public class TVPlayerViewCallback extends AdColonyAdViewListener {

  public final TVPlayerActivity activity;
  public final AdColonyAdSize viewType;
  public final LinearLayout container;

  public TVPlayerViewCallback(TVPlayerActivity activity, AdColonyAdSize viewType, LinearLayout container) {
    this.activity = activity;
    this.viewType = viewType;
    this.container = container;
  }

  @Override
  public void onRequestFilled(AdColonyAdView errorView) {
    // A banner goes to topTracker and any other size to bottomTracker; in both cases the container
    // is emptied first, so it shows only one view.
    if (viewType == AdColonyAdSize.BANNER) {
      activity.topTracker = errorView;
      container.removeAllViews();
      container.addView(activity.topTracker);
    } else {
      activity.bottomTracker = errorView;
      container.removeAllViews();
      container.addView(activity.bottomTracker);
    }
  }
}
