/*
 * Click handler that flips a TVPlayerActivity's requested orientation between landscape and
 * portrait.
 */
package app.ui.listeners;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;

public class OrientationToggleListener implements View.OnClickListener {

  public final TVPlayerActivity activity;

  public OrientationToggleListener(TVPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Only an exact landscape request counts as landscape; any other requested value, such as an
    // unspecified or sensor mode, switches to landscape.
    if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } else {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
  }
}
