// Stand-in: replaces SeekcyBeaconUtils of the Seekcy beacon SDK (com.appnest.seekcybeacon, not served by a
// registry). Only the members the app calls. Ranging uses the host's Bluetooth LE scan: every scan
// interval the devices seen within the cache time are handed to the listener. The vendor hardware
// version is not read (the field stays unset).
package com.appnest.seekcybeacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvivex.appnest.base.entity.NSBlueScanInfo;
import com.obvivex.appnest.base.listener.NSBluetoothScanResultListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SeekcyBeaconUtils {

    private static int sScanInterval = 1000;
    private static int sCacheTime = 10000;
    private static NSBluetoothScanResultListener sListener;
    private static boolean sRanging;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, NSBlueScanInfo> sDevices = new LinkedHashMap<>();
    private static final Map<String, Long> sSeenTimes = new LinkedHashMap<>();

    private static final BluetoothAdapter.LeScanCallback sScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            synchronized (sDevices) {
                NSBlueScanInfo info = new NSBlueScanInfo();
                info.macAddress = device.getAddress();
                info.deviceName = device.getName();
                sDevices.put(info.macAddress, info);
                sSeenTimes.put(info.macAddress, System.currentTimeMillis());
            }
        }
    };

    private static final Runnable sReportTask = new Runnable() {
        @Override
        public void run() {
            if (!sRanging) {
                return;
            }
            ArrayList<NSBlueScanInfo> result = new ArrayList<>();
            long now = System.currentTimeMillis();
            synchronized (sDevices) {
                Iterator<Map.Entry<String, Long>> it = sSeenTimes.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, Long> entry = it.next();
                    if (now - entry.getValue() > sCacheTime) {
                        sDevices.remove(entry.getKey());
                        it.remove();
                    } else {
                        result.add(sDevices.get(entry.getKey()));
                    }
                }
            }
            if (sListener != null) {
                sListener.getResult(result);
            }
            sHandler.postDelayed(this, sScanInterval);
        }
    };

    public static void setScanTimerIntervalMillisecond(int interval) {
        sScanInterval = interval;
    }

    public static void setCacheTimeMillisecond(int cacheTime) {
        sCacheTime = cacheTime;
    }

    public static void init(Context context, NSBluetoothScanResultListener listener) {
        sListener = listener;
    }

    public static void startRanging() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled() || sRanging) {
            return;
        }
        sRanging = adapter.startLeScan(sScanCallback);
        if (sRanging) {
            sHandler.postDelayed(sReportTask, sScanInterval);
        }
    }

    public static void stopRanging() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && sRanging) {
            adapter.stopLeScan(sScanCallback);
        }
        sRanging = false;
        sHandler.removeCallbacks(sReportTask);
        synchronized (sDevices) {
            sDevices.clear();
            sSeenTimes.clear();
        }
    }
}
