// Stand-in: replaces the vendor MDM SDK (com.appnest.mdm, a device-management service that is not rebuilt here).
// Only the members the app calls. A device counts as managed when one of this app's device-admin
// receivers is active; there is no MDM server, so enrolment and location reporting do not happen.
package com.appnest.mdm;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class NSMDMManager {

    private static NSMDMManager sInstance;

    private Context mContext;

    private NSMDMManager() {
    }

    public static synchronized NSMDMManager getDmInstance() {
        if (sInstance == null) {
            sInstance = new NSMDMManager();
        }
        return sInstance;
    }

    public void init(Activity activity) {
        mContext = activity.getApplicationContext();
    }

    /**
     * The real SDK reports the device position to its MDM server; the stand-in has no server to report to.
     */
    public void startDeviceLocation(Activity activity) {
        mContext = activity.getApplicationContext();
    }

    public boolean isDeviceManaged() {
        if (mContext == null) {
            return false;
        }
        DevicePolicyManager dpm = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm == null) {
            return false;
        }
        List<ComponentName> admins = dpm.getActiveAdmins();
        if (admins == null) {
            return false;
        }
        for (ComponentName admin : admins) {
            if (mContext.getPackageName().equals(admin.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
