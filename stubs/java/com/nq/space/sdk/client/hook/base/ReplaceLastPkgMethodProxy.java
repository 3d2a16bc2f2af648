// Stand-in for the sandbox engine's method proxy that puts the host package in place of the app package argument (stubs/, see README)
package com.nq.space.sdk.client.hook.base;

import com.nq.space.sdk.client.hook.utils.MethodParameterUtils;

import java.lang.reflect.Method;

public class ReplaceLastPkgMethodProxy extends StaticMethodProxy {
    public ReplaceLastPkgMethodProxy(String name) {
        super(name);
    }

    @Override
    public boolean beforeCall(Object who, Method method, Object... args) {
        MethodParameterUtils.replaceLastAppPkg(args);
        return super.beforeCall(who, method, args);
    }
}
