// Stand-in: replaces com.baidu.mapapi.map.BitmapDescriptor of the Baidu map SDK (vendor SDK, not served by a
// registry). An icon given by a drawable resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
