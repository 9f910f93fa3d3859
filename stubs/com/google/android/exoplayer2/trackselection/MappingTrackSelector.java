// Stand-in for ExoPlayer 2.11's MappingTrackSelector.
package com.google.android.exoplayer2.trackselection;

public abstract class MappingTrackSelector extends TrackSelector {
}
