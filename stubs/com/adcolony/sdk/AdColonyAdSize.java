// Stand-in for AdColony's AdColonyAdSize: the banner sizes the app asks for (320x50, 300x250);
// nothing is drawn, so a size is only its name.
package com.adcolony.sdk;

public class AdColonyAdSize {

    public static final AdColonyAdSize BANNER = new AdColonyAdSize();
    public static final AdColonyAdSize MEDIUM_RECTANGLE = new AdColonyAdSize();

    private AdColonyAdSize() {
    }
}
