package app.ui.listeners;

import android.view.View;

import com.calverix.radiokhmerpro.ui.home.TVPlayerActivity;
import com.calverix.thtv.R;

public class VolumeToggleListener implements View.OnClickListener {

  public final TVPlayerActivity activity;

  public VolumeToggleListener(TVPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Any positive volume switches to 0 with the off icon; zero or less switches to 1, not to an
    // earlier value.
    if (activity.player.getVolume() > 0) {
      activity.player.setVolume(0f);
      activity.muteIcon.setImageResource(R.drawable.ic_volume_off);
    } else {
      activity.player.setVolume(1f);
      activity.muteIcon.setImageResource(R.drawable.ic_volume_up);
    }
  }
}
