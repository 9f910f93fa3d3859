// Stand-in for AdColony's AdColonyZone: the zone a request went to.
package com.adcolony.sdk;

public class AdColonyZone {

    private final String zoneID;

    public AdColonyZone(String zoneID) {
        this.zoneID = zoneID;
    }

    public String getZoneID() {
        return zoneID;
    }
}
