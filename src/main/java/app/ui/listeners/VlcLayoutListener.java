/*
 * On each global layout pass, sizes an ATVPlayerActivity's libVLC video output to the display
 * width and the measured height of videoSurfaceFrame. Nothing happens while mediaPlayer is null.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.calverix.radiokhmerpro.ui.home.ATVPlayerActivity;

import org.videolan.libvlc.MediaPlayer;

public class VlcLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final ATVPlayerActivity activity;

  public VlcLayoutListener(ATVPlayerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    MediaPlayer mediaPlayer = activity.mediaPlayer;
    if (mediaPlayer != null) {
      // The width comes from the default display, not from the frame, so the output spans the
      // whole display width.
      mediaPlayer.getVLCVout().setWindowSize(
        ((WindowManager)activity.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(),
        activity.videoSurfaceFrame.getMeasuredHeight());
    }
  }
}
