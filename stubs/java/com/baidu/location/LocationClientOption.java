// Stand-in: replaces com.baidu.location.LocationClientOption of the Baidu location SDK (vendor SDK, not
// served by a registry). Only the members the app calls.
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String coorType = "gcj02";
    boolean needAddress;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * @param coorType "bd09ll" (Baidu), "gcj02" or "wgs84"
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /**
     * @param scanSpan ms between fixes; the stand-in gives one fix per start/requestLocation
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** The stand-in reports no device direction. */
    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }
}
