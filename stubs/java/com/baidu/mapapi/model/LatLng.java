// Stand-in: replaces com.baidu.mapapi.model.LatLng of the Baidu map SDK (vendor SDK, not served by a
// registry). Only the members the app uses: a latitude/longitude pair.
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
