// Stand-in for the Baidu map SDK: an icon drawn at one position.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final LatLng position;
    final BitmapDescriptor icon;
    final boolean flat;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex, boolean flat) {
        this.position = position;
        this.icon = icon;
        this.zIndex = zIndex;
        this.flat = flat;
    }
}
