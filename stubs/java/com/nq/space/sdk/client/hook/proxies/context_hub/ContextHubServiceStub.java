// Stand-in for the sandbox engine's hook ContextHubServiceStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.context_hub;

import com.nq.space.sdk.client.inject.StubBase;

public class ContextHubServiceStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
