// Stand-in for the Baidu location SDK: one location fix, taken from android.location.Location.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private String addrStr;

    /** The values are the system's own (WGS84 as LocationManager reports them). */
    BDLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Null unless the option asked for an address and the system geocoder found one. */
    public String getAddrStr() {
        return addrStr;
    }
}
