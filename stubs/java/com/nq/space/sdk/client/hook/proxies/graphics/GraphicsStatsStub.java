// Stand-in for the sandbox engine's hook GraphicsStatsStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.graphics;

import com.nq.space.sdk.client.inject.StubBase;

public class GraphicsStatsStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
