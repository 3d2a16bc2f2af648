// Stand-in for the sandbox engine's per-process client of the sandbox server: this host process has no token and no sandboxed app (stubs/, see README)
package com.nq.space.sdk.client;

import android.app.Application;
import android.os.Binder;
import android.os.IBinder;

import com.nq.space.sdk.api.CoreStaticProxy;

public class SClientImpl extends Binder {
    private static final SClientImpl instance = new SClientImpl();
    private IBinder token;

    public static SClientImpl get() {
        return instance;
    }

    public IBinder getToken() {
        return token;
    }

    public Application getCurrentApplication() {
        return (Application) CoreStaticProxy.getContext().getApplicationContext();
    }

    public void initProcess(IBinder token, int suid) {
        this.token = token;
    }

    public IBinder asBinder() {
        return this;
    }
}
