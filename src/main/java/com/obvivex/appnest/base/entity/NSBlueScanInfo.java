package com.obvivex.appnest.base.entity;

/**
 * A Bluetooth device found by a scan.
 */
public class NSBlueScanInfo {
    public String macAddress;
    public String deviceName;
    public String hardwareVersion;
}
