// Stand-in for the sandbox engine's method proxy base: beforeCall, the real call, afterCall (stubs/, see README)
package com.nq.space.sdk.client.hook.base;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class MethodProxy {
    public abstract String getMethodName();

    public boolean beforeCall(Object who, Method method, Object... args) {
        return true;
    }

    public Object call(Object who, Method method, Object... args) {
        try {
            return method.invoke(who, args);
        } catch (InvocationTargetException e) {
            throw MethodProxy.<RuntimeException>rethrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable t) throws E {
        throw (E) t;
    }

    public Object afterCall(Object who, Method method, Object[] args, Object result) {
        return result;
    }
}
