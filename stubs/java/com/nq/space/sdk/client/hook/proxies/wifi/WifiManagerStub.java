// Stand-in for the sandbox engine's hook WifiManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.wifi;

import com.nq.space.sdk.client.inject.StubBase;

public class WifiManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
