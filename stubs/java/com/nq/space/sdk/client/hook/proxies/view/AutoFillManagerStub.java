// Stand-in for the sandbox engine's hook AutoFillManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.view;

import com.nq.space.sdk.client.inject.StubBase;

public class AutoFillManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
