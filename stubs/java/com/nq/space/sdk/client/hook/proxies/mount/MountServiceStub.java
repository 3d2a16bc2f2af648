// Stand-in for the sandbox engine's hook MountServiceStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.mount;

import com.nq.space.sdk.client.inject.StubBase;

public class MountServiceStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
