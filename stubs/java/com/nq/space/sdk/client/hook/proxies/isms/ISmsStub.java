// Stand-in for the sandbox engine's hook ISmsStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.isms;

import com.nq.space.sdk.client.inject.StubBase;

public class ISmsStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
