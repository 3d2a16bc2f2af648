// Stand-in: replaces com.baidu.mapapi.map.BitmapDescriptorFactory of the Baidu map SDK (vendor SDK, not served by a
// registry). Only the member the app calls.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
