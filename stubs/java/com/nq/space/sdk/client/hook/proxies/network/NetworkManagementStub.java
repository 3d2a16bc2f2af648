// Stand-in for the sandbox engine's hook NetworkManagementStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.network;

import com.nq.space.sdk.client.inject.StubBase;

public class NetworkManagementStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
