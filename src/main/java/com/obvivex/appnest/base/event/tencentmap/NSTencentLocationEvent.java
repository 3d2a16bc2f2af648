package com.obvivex.appnest.base.event.tencentmap;

/**
 * A location picked or found with the Tencent map: latitude, longitude, place name and address.
 */
public class NSTencentLocationEvent {
    public double mLat;
    public double mLng;
    public String mName;
    public String mAddress;
}
