// Stand-in: replaces com.baidu.mapapi.map.Marker of the Baidu map SDK (vendor SDK, not served by a registry).
// An icon at a latitude/longitude.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final LatLng position;
    final BitmapDescriptor icon;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon) {
        super(map);
        this.position = position;
        this.icon = icon;
    }
}
