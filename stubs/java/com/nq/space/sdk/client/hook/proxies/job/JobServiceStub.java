// Stand-in for the sandbox engine's hook JobServiceStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.job;

import com.nq.space.sdk.client.inject.StubBase;

public class JobServiceStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
