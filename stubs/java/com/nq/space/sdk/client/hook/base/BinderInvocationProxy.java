// Stand-in for the sandbox engine's hook of a system binder service; inject() would replace the service in ServiceManager's cache, which a plain JVM has not: it only builds the proxy (stubs/, see README)
package com.nq.space.sdk.client.hook.base;

import android.os.IInterface;

import com.nq.space.ref.RefStaticMethod;
import com.nq.space.ref.android.os.ServiceManager;

public abstract class BinderInvocationProxy extends MethodInvocationProxy<BinderInvocationStub> {
    protected final String serviceName;

    public BinderInvocationProxy(RefStaticMethod<IInterface> asInterface, String serviceName) {
        super(new BinderInvocationStub(asInterface.call(ServiceManager.getService.call(serviceName))));
        this.serviceName = serviceName;
    }

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
