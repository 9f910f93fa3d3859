// Stand-in for AdColony's AdColony entry point: requestAdView fills a request for a non-empty
// zone id with an empty AdColonyAdView and reports not filled for an empty one, on the main
// thread. The view is made with the application's context, as the SDK keeps the context it
// was configured with.
package com.adcolony.sdk;

import android.app.AppGlobals;
import android.os.Handler;
import android.os.Looper;

public class AdColony {

    public static boolean requestAdView(final String zoneId, final AdColonyAdViewListener listener, final AdColonyAdSize size, AdColonyAdOptions options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (zoneId != null && !zoneId.isEmpty()) {
                    listener.onRequestFilled(new AdColonyAdView(AppGlobals.getInitialApplication(), zoneId, size));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone(zoneId));
                }
            }
        });
        return true;
    }
}
