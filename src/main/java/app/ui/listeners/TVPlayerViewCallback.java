package app.ui.listeners;

import android.widget.LinearLayout;

import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;

public class TVPlayerViewCallback extends e.a.a.h_2 {

  public final TVPlayerActivity activity;
  public final e.a.a.e_2 viewType;
  public final LinearLayout container;

  public TVPlayerViewCallback(TVPlayerActivity activity, e.a.a.e_2 viewType, LinearLayout container) {
    this.activity = activity;
    this.viewType = viewType;
    this.container = container;
  }

  @Override
  public void g(e.a.a.g_2 errorView) {
    // Type d goes to primaryView and any other type to secondaryView; in both cases the container
    // is emptied first, so it shows only one view.
    if (viewType == e.a.a.e_2.d) {
      activity.primaryView = errorView;
      container.removeAllViews();
      container.addView(activity.primaryView);
    } else {
      activity.secondaryView = errorView;
      container.removeAllViews();
      container.addView(activity.secondaryView);
    }
  }
}
