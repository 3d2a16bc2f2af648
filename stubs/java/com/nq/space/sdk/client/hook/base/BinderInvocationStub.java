// Stand-in for the sandbox engine's invocation stub of a system binder service: builds the proxied interface (stubs/, see README)
package com.nq.space.sdk.client.hook.base;

import android.os.IInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BinderInvocationStub extends MethodInvocationStub<IInterface> {
    private Object proxyInterface;

    public BinderInvocationStub(IInterface base) {
        super(base);
        if (base != null) {
            proxyInterface = Proxy.newProxyInstance(base.getClass().getClassLoader(), base.getClass().getInterfaces(), new InvocationHandler() {
                @Override
                public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                    MethodProxy proxy = getMethodProxy(method.getName());
                    if (proxy == null) return method.invoke(getBaseInterface(), args);
                    if (!proxy.beforeCall(getBaseInterface(), method, args)) return null;
                    Object result = proxy.call(getBaseInterface(), method, args);
                    return proxy.afterCall(getBaseInterface(), method, args, result);
                }
            });
        }
    }

    public Object getProxyInterface() {
        return proxyInterface;
    }
}
