/*
 * Sends a click on WebViewActivity's back button to the activity's own onBackPressed, so the
 * button and the system back key behave the same.
 */
package handlers;

import android.view.View;

import com.calverix.radiokhmerpro.ui.home.WebViewActivity;

/**
 * WebViewActivity's back button.
 */
public class BackClickListener implements View.OnClickListener {

    public final WebViewActivity activity;

    public BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
