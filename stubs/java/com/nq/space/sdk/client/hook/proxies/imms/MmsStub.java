// Stand-in for the sandbox engine's hook MmsStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.imms;

import com.nq.space.sdk.client.inject.StubBase;

public class MmsStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
