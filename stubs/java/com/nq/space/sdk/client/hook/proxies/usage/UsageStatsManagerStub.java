// Stand-in for the sandbox engine's hook UsageStatsManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.usage;

import com.nq.space.sdk.client.inject.StubBase;

public class UsageStatsManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
