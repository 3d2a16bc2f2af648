// Stand-in for the sandbox engine's method proxy for a fixed method name (stubs/, see README)
package com.nq.space.sdk.client.hook.base;

public class StaticMethodProxy extends MethodProxy {
    private final String name;

    public StaticMethodProxy(String name) {
        this.name = name;
    }

    @Override
    public String getMethodName() {
        return name;
    }
}
