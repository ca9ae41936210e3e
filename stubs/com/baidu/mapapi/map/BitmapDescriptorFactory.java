// Stand-in for the Baidu map SDK: makes marker icons. Needs no Context, so it works in field
// initialisers; the resource is decoded by the MapView that draws it.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
