// Stand-in for the sandbox engine's activity/service/provider manager of the sandbox (manager): nothing runs in the sandbox (stubs/, see README)
package com.nq.space.sdk.client.manager;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public class ProxyManager {
    private static final ProxyManager instance = new ProxyManager();

    public static ProxyManager get() {
        return instance;
    }

    /** Returns ActivityManager.START_CLASS_NOT_FOUND: no sandboxed activity can start. */
    public int startActivity(Intent intent, int userId) {
        return -2;
    }

    public int startActivity(Intent intent, ActivityInfo info, IBinder resultTo, Bundle options, String resultWho, int requestCode, int userId) {
        return -2;
    }

    public ComponentName startService(int userId, Intent intent) {
        return null;
    }

    public String getAppPackageName(int pid) {
        return null;
    }

    public Installer getInstaller() {
        return new Installer();
    }

    public IInterface acquireProvider(int userId, ProviderInfo info) throws RemoteException {
        return null;
    }

    public static class Installer {
        public void installProvider(int userId, ProviderInfo info) throws RemoteException {
        }
    }
}
