// Stand-in for the sandbox engine's service host that runs sandboxed services inside the stub service: none runs here (stubs/, see README)
package com.nq.space.sdk.client.service;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

public class ServiceProxy {
    private static final ServiceProxy instance = new ServiceProxy();

    public static ServiceProxy get() {
        return instance;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onStartCommand(Intent intent, int flags) {
    }

    public void onUnbind(Intent intent) {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
    }
}
