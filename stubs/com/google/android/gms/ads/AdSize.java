// Stand-in for Google Mobile Ads' AdSize: the banner sizes the app asks for (320x50, 300x250);
// nothing is drawn, so a size is only its name.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
