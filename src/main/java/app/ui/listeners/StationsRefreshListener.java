/*
 * Connects the swipe-to-refresh gesture to the StationsFragment by calling loadStations with true
 * on each refresh.
 */
package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calverix.radiokhmerpro.ui.home.StationsFragment;

public class StationsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  public final StationsFragment fragment;

  public StationsRefreshListener(StationsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    fragment.loadStations(true);
  }
}
