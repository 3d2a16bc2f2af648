// Stand-in for the sandbox engine's hook AppOpsManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.appops;

import com.nq.space.sdk.client.inject.StubBase;

public class AppOpsManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
