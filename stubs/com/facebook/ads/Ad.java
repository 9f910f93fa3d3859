// Stand-in for Audience Network's Ad: what every ad reports to its listener.
package com.facebook.ads;

public interface Ad {

    String getPlacementId();
}
