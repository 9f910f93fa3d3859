// Stand-in for libVLC's MediaPlayer: keeps its media and play state and renders nothing.
package org.videolan.libvlc;

/**
 * play only sets a flag; nothing is decoded or drawn, unlike libVLC's native playback.
 */
public class MediaPlayer {

    private final LibVLC libVLC;
    private final VLCVout vout = new VLCVout();
    private Media media;
    private boolean playing;
    private boolean released;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }
}
