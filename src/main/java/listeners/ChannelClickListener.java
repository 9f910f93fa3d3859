/*
 * One listener class serves three buttons, told apart by the mode given at construction.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.calverix.radiokhmerpro.ui.home.ChannelActivity;
import com.calverix.radiokhmerpro.ui.home.WebViewActivity;
import com.calverix.thtv.R;

/**
 * ChannelActivity's buttons: mode 0 (watch live) and 1 (view) open the station in
 * WebViewActivity, mode 2 (back) goes back.
 */
public class ChannelClickListener implements View.OnClickListener {

    public final ChannelActivity activity;
    public final int mode;

    public ChannelClickListener(ChannelActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Only mode 2 is checked, so 0, 1 and any other value all open the station.
        if (mode == 2) {
            activity.onBackPressed();
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The screen's station goes under the "stations" extra, and the enter animation plays over
        // hold for the screen left behind.
        intent.putExtra("stations", activity.station);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter, R.anim.hold);
    }
}
