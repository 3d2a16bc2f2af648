// Stand-in for the sandbox engine's invocation handler holding the method proxies of one interface (stubs/, see README)
package com.nq.space.sdk.client.hook.base;

import java.util.HashMap;
import java.util.Map;

public class MethodInvocationStub<T> {
    private final Map<String, MethodProxy> proxies = new HashMap<>();
    private final T baseInterface;

    public MethodInvocationStub(T baseInterface) {
        this.baseInterface = baseInterface;
    }

    public T getBaseInterface() {
        return baseInterface;
    }

    public void addMethodProxy(MethodProxy proxy) {
        proxies.put(proxy.getMethodName(), proxy);
    }

    public MethodProxy getMethodProxy(String name) {
        return proxies.get(name);
    }
}
