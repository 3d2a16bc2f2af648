// Stand-in for the sandbox engine's hook RestrictionStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.restriction;

import com.nq.space.sdk.client.inject.StubBase;

public class RestrictionStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
