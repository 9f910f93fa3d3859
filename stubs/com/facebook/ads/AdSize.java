// Stand-in for Audience Network's AdSize: the banner sizes the app asks for (full width, 50 or
// 250 dp high); nothing is drawn, so a size is only its name.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}
