/*
 * Exposes a binder whose establishVpn call is forwarded to the running SVpnService through its
 * static instance. A client bound here gets the tun descriptor back across the binder.
 */
package com.nq.space.sdk.server.vpn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.nq.space.sdk.os.SVpnConfig;
import com.nq.space.sdk.server.VpnBinderInterface;

public class VpnDelegateService extends Service {
    private static final String TAG = "VpnDelegateService";

    VpnBinderInterface.VpnBinderStub binder = new VpnBinderInterface.VpnBinderStub() {

        @Override
        public ParcelFileDescriptor establishVpn(SVpnConfig vpnConfig) {
            Log.i(TAG, " establishVpn() myPid = " + android.os.Process.myPid());
            // Depends on SVpnService.onCreate having already run, since instance is only assigned
            // there.
            return SVpnService.instance.establishVpn(vpnConfig);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "VpnDelegateService onCreate");
    }
}
