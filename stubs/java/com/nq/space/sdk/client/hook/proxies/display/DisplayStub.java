// Stand-in for the sandbox engine's hook DisplayStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.display;

import com.nq.space.sdk.client.inject.StubBase;

public class DisplayStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
