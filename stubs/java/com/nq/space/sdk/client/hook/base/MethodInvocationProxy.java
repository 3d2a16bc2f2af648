// Stand-in for the sandbox engine's hook holding a MethodInvocationStub (stubs/, see README)
package com.nq.space.sdk.client.hook.base;

import com.nq.space.sdk.client.inject.StubBase;

public abstract class MethodInvocationProxy<T extends MethodInvocationStub> implements StubBase {
    protected T invocationStub;

    public MethodInvocationProxy(T invocationStub) {
        this.invocationStub = invocationStub;
        onBindMethods();
    }

    protected void onBindMethods() {
    }

    public void addMethodProxy(MethodProxy proxy) {
        invocationStub.addMethodProxy(proxy);
    }

    public T getInvocationStub() {
        return invocationStub;
    }
}
