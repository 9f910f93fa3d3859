// Stand-in for AdColony's AdColonyAdOptions: request options, none of which are used here.
package com.adcolony.sdk;

public class AdColonyAdOptions {

    public AdColonyAdOptions() {
    }
}
