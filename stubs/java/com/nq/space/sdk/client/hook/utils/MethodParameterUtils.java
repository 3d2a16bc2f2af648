// Stand-in for the sandbox engine's helpers on hooked call arguments (stubs/, see README)
package com.nq.space.sdk.client.hook.utils;

import com.nq.space.sdk.api.CoreStaticProxy;

public class MethodParameterUtils {
    @SuppressWarnings("unchecked")
    public static <T> T getFirstParam(Object[] args, Class<T> type) {
        if (args == null) return null;
        for (Object arg : args) {
            if (type.isInstance(arg)) return (T) arg;
        }
        return null;
    }

    /** Puts the host package in place of the last argument naming a package other than the host. */
    public static void replaceLastAppPkg(Object[] args) {
        if (args == null) return;
        String host = CoreStaticProxy.getHostPkg();
        for (int i = args.length - 1; i >= 0; i--) {
            if (args[i] instanceof String && !host.equals(args[i]) && CoreStaticProxy.isAppInstalled((String) args[i])) {
                args[i] = host;
                return;
            }
        }
    }
}
