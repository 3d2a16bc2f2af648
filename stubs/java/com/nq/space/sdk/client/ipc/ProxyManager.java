// Stand-in for the sandbox engine's activity/service/provider manager of the sandbox (ipc): an activity start is
// answered by the core's package store (nothing runs inside); no service or provider runs (stubs/, see README)
package com.nq.space.sdk.client.ipc;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.nq.space.sdk.api.SpaceCore;

public class ProxyManager {
    private static final ProxyManager instance = new ProxyManager();

    public static ProxyManager get() {
        return instance;
    }

    public int startActivity(Intent intent, int userId) {
        return SpaceCore.get().startActivity(intent, userId);
    }

    public int startActivity(Intent intent, ActivityInfo info, IBinder resultTo, Bundle options, String resultWho, int requestCode, int userId) {
        return SpaceCore.get().startActivity(intent, userId);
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
