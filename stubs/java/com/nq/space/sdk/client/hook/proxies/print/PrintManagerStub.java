// Stand-in for the sandbox engine's hook PrintManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.print;

import com.nq.space.sdk.client.inject.StubBase;

public class PrintManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
