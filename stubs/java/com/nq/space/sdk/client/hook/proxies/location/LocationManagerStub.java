// Stand-in for the sandbox engine's hook LocationManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.location;

import com.nq.space.sdk.client.inject.StubBase;

public class LocationManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
