// Stand-in for the sandbox engine's registry of the sandbox server's services by interface (stubs/, see README)
package com.nq.space.sdk.helper.binder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static void register(Class<?> type, Object service) {
        services.put(type, service);
    }
}
