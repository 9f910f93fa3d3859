// Stand-in for libVLC's LibVLC: keeps its options; no native library is loaded.
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC {

    public final ArrayList<String> options;
    private boolean released;

    public LibVLC(Context context, ArrayList<String> options) {
        this.options = options;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
