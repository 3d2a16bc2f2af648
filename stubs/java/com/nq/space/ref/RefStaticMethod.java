// Stand-in for the sandbox engine's reflective static-method handle: calls a static method by reflection, null when the class or method is absent (stubs/, see README)
package com.nq.space.ref;

import java.lang.reflect.Method;

public class RefStaticMethod<T> {
    private final Method method;

    public RefStaticMethod(String className, String name, Class<?>... types) {
        Method m = null;
        try {
            m = Class.forName(className).getDeclaredMethod(name, types);
            m.setAccessible(true);
        } catch (Throwable e) {
            // hidden class or method not on this platform
        }
        method = m;
    }

    @SuppressWarnings("unchecked")
    public T call(Object... args) {
        if (method == null) return null;
        try {
            return (T) method.invoke(null, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
