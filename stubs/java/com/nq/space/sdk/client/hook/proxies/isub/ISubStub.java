// Stand-in for the sandbox engine's hook ISubStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.isub;

import com.nq.space.sdk.client.inject.StubBase;

public class ISubStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
