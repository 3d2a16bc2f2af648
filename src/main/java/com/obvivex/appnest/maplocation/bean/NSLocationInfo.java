package com.obvivex.appnest.maplocation.bean;

import java.io.Serializable;

/**
 * A chosen place: bd09ll coordinates, place name and address.
 */
public class NSLocationInfo implements Serializable {
    private double lat;
    private double lng;
    private String name;
    private String address;

    public NSLocationInfo(double lat, double lng, String name, String address) {
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
