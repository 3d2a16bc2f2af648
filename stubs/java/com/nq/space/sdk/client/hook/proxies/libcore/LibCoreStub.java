// Stand-in for the sandbox engine's hook LibCoreStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.libcore;

import com.nq.space.sdk.client.inject.StubBase;

public class LibCoreStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
