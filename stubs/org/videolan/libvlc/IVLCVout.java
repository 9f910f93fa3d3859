// Stand-in for libVLC's IVLCVout: the video output a MediaPlayer draws into (here nothing is drawn).
package org.videolan.libvlc;

import android.view.SurfaceView;

public interface IVLCVout {

    void setVideoView(SurfaceView videoView);

    SurfaceView getVideoView();

    void attachViews();

    void detachViews();

    boolean areViewsAttached();

    void setWindowSize(int width, int height);

    int getWindowWidth();

    int getWindowHeight();
}
