/*
 * Builds a tun interface for the Android VPN service from an SVpnConfig. onCreate publishes the
 * running service in a static field. establishVpn copies the MTU, session, configure intent,
 * addresses and routes into a VpnService.Builder, calls establish, and keeps the resulting
 * descriptor in a second static field. Callers reach the service through the first static field,
 * so they must wait until onCreate has run.
 */
package com.nq.space.sdk.server.vpn;

import android.net.LinkAddress;
import android.net.RouteInfo;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.nq.space.sdk.os.SVpnConfig;

public class SVpnService extends VpnService {

    private static final String TAG = "SVpnService";

    /**
     * Set in onCreate so other components in the process can reach the running service. It stays
     * null until the service has been created.
     */
    public static SVpnService instance;

    public VpnService.Builder builder;
    public static ParcelFileDescriptor tunDescriptor;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "SVpnService onCreate");
        instance = this;
    }

    /**
     * Returns the established tun descriptor. It returns null when any builder setter rejects the
     * config with IllegalArgumentException, or when establish yields null.
     */
    public ParcelFileDescriptor establishVpn(final SVpnConfig vpnConfig) {
        Log.i(TAG, "establishVpn start vpnConfig = " + vpnConfig);
        builder = new Builder();

        try {
            builder = builder.setMtu(vpnConfig.mtu);
            builder = builder.setSession(vpnConfig.session);
            builder = builder.setConfigureIntent(vpnConfig.configureIntent);

            for (LinkAddress address : vpnConfig.addresses) {
                builder = builder.addAddress(address.getAddress(), address.getPrefixLength());
            }

            for (RouteInfo route : vpnConfig.routes) {
                builder = builder.addRoute(route.getDestination().getAddress(), route.getDestination().getPrefixLength());
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            Log.e(TAG, "invalid vpn config");
            return null;
        }

        // Overwrites the shared static descriptor on every call, even with null when establish
        // returns nothing.
        tunDescriptor = builder.establish();

        if (tunDescriptor != null) {
            int tunFd = tunDescriptor.getFd();

            try {
                // Blocks the calling thread for 300 ms before handing back the descriptor. An
                // interrupt only prints the stack trace and ends the wait early.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Log.i(TAG, "tunFd = " + tunFd);

            return tunDescriptor;
        } else {
            Log.e(TAG, "create tun failed");
        }

        return null;
    }
}
