// Stand-in for libVLC's Media: keeps its Uri; nothing is opened.
package org.videolan.libvlc;

import android.net.Uri;

public class Media {

    private final LibVLC libVLC;
    private final Uri uri;
    private boolean released;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
