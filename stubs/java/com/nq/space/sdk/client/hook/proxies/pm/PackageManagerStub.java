// Stand-in for the sandbox engine's hook PackageManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.pm;

import com.nq.space.sdk.client.inject.StubBase;

public class PackageManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
