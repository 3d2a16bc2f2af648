// Stand-in for the sandbox engine's binder through which clients fetch the server's services (stubs/, see README)
package com.nq.space.sdk.server;

import android.os.Binder;
import android.os.IBinder;

public class ServiceFetcher extends Binder {
    private static final ServiceFetcher instance = new ServiceFetcher();

    public static IBinder get() {
        return instance;
    }
}
