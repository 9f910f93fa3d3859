package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import com.calverix.radiokhmerpro.ui.home.MainActivity;

import app.callback.PairCallback;

/**
 * The update prompt's button: opens the app's store page, on the web when no store app takes it.
 */
public class UpdatePromptListener implements PairCallback {

  public final MainActivity activity;

  public UpdatePromptListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Object value1, Object value2) {
    String packageName = activity.getPackageName();
    try {
      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    } catch (Exception e) {
      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
  }
}
