// Stand-in for ExoPlayer 2.11's SimpleExoPlayer: keeps what it is given and renders nothing.
package com.google.android.exoplayer2;

import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer implements Player {

    public final List<Player.EventListener> listeners = new ArrayList<>();
    public MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private float volume = 1f;
    private boolean released;

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Keeps the source and reports the player ready to every listener added so far.
     */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        // The player goes straight to READY and reports it synchronously, whereas ExoPlayer moves
        // through buffering and reports state changes later.
        playbackState = STATE_READY;
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void release() {
        playbackState = STATE_IDLE;
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
