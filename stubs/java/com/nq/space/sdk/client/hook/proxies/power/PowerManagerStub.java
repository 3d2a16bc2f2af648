// Stand-in for the sandbox engine's hook PowerManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.power;

import com.nq.space.sdk.client.inject.StubBase;

public class PowerManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
