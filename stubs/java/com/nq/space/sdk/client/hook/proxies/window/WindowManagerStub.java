// Stand-in for the sandbox engine's hook WindowManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.window;

import com.nq.space.sdk.client.inject.StubBase;

public class WindowManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
