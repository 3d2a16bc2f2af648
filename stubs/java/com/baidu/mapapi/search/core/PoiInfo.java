// Stand-in: replaces com.baidu.mapapi.search.core.PoiInfo of the Baidu map SDK (vendor SDK, not served by a
// registry). A place: its name, address, city and Baidu (bd09ll) position; distance is set by a nearby search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
    /** metres from the search's centre */
    public int distance;

    public PoiInfo(String name, String address, String city, LatLng location) {
        this.name = name;
        this.address = address;
        this.city = city;
        this.location = location;
    }
}
