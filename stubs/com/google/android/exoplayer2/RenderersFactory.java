// Stand-in for ExoPlayer 2.11's RenderersFactory (nothing is rendered).
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
