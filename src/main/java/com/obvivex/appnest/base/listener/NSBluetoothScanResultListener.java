package com.obvivex.appnest.base.listener;

import com.obvivex.appnest.base.entity.NSBlueScanInfo;

import java.util.ArrayList;

/**
 * Receives the Bluetooth devices seen by the latest beacon scan round.
 */
public interface NSBluetoothScanResultListener {
    void getResult(ArrayList<NSBlueScanInfo> nsBlueScanInfoList);
}
