// Stand-in for the sandbox engine's mirror of android.net.IConnectivityManager (stubs/, see README)
package com.nq.space.mirror.android.net;

import android.os.IBinder;
import android.os.IInterface;

import com.nq.space.ref.RefStaticMethod;

public class ConnectivityHolder {
    public static class Stub {
        public static RefStaticMethod<IInterface> asInterface = new RefStaticMethod<>("android.net.IConnectivityManager$Stub", "asInterface", IBinder.class);
    }
}
