package com.obvivex.appnest.base.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identity sent at login. Reading the IMSI/IMEI needs the phone-state permission; without
 * it (or on Android 10+, where they are closed to apps) the IMSI is "" and the device id falls
 * back to ANDROID_ID.
 */
public class NSDeviceManager {
    private static NSDeviceManager sInstance;
    private final Context mContext;

    private NSDeviceManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized NSDeviceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NSDeviceManager(context);
        }
        return sInstance;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getDeviceId() {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            deviceId = null;
        }
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId == null ? "" : deviceId;
    }
}
