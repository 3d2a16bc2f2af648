// Stand-in for the sandbox engine's binder interface of the VPN delegate service (stubs/, see README)
package com.nq.space.sdk.server;

import android.os.Binder;
import android.os.ParcelFileDescriptor;

import com.nq.space.sdk.os.SVpnConfig;

public interface VpnBinderInterface {
    ParcelFileDescriptor establishVpn(SVpnConfig vpnConfig);

    abstract class VpnBinderStub extends Binder implements VpnBinderInterface {
    }
}
