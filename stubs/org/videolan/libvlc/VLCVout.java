// Stand-in for libVLC's video output behind IVLCVout: keeps the view, attach state and window size.
package org.videolan.libvlc;

import android.view.SurfaceView;

/**
 * Only stores view, attach flag and size; unlike libVLC, attachViews binds no surface and nothing
 * draws.
 */
public class VLCVout implements IVLCVout {

    private SurfaceView videoView;
    private boolean attached;
    private int windowWidth;
    private int windowHeight;

    @Override
    public void setVideoView(SurfaceView videoView) {
        this.videoView = videoView;
    }

    @Override
    public SurfaceView getVideoView() {
        return videoView;
    }

    @Override
    public void attachViews() {
        attached = true;
    }

    @Override
    public void detachViews() {
        attached = false;
    }

    @Override
    public boolean areViewsAttached() {
        return attached;
    }

    @Override
    public void setWindowSize(int width, int height) {
        windowWidth = width;
        windowHeight = height;
    }

    @Override
    public int getWindowWidth() {
        return windowWidth;
    }

    @Override
    public int getWindowHeight() {
        return windowHeight;
    }
}
