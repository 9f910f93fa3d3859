package app.ui.listeners;

import com.calverix.radiokhmerpro.ui.home.MainActivity;

public class MainPlayerViewCallback extends e.a.a.h_2 {

  public final MainActivity activity;

  public MainPlayerViewCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void g(e.a.a.g_2 adHelper) {
    activity.adHelper = adHelper;
    // The container is cleared first so that only the newest view is shown.
    activity.topAdLayout.removeAllViews();
    activity.topAdLayout.addView(activity.adHelper);
  }
}
