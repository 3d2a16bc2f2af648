// Stand-in for the sandbox engine's named binder cache of the sandbox server (stubs/, see README)
package com.nq.space.sdk.server;

import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceCache {
    private static final Map<String, IBinder> services = new ConcurrentHashMap<>();

    public static void addService(String name, IBinder service) {
        services.put(name, service);
    }
}
