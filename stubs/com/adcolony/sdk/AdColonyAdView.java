// Stand-in for AdColony's AdColonyAdView: a banner view that draws nothing and holds its zone
// id and size.
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {

    private final String zoneID;
    private final AdColonyAdSize adSize;

    public AdColonyAdView(Context context, String zoneID, AdColonyAdSize adSize) {
        super(context);
        this.zoneID = zoneID;
        this.adSize = adSize;
    }

    public String getZoneID() {
        return zoneID;
    }

    public AdColonyAdSize getAdSize() {
        return adSize;
    }
}
