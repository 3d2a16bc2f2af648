// Stand-in for the sandbox engine's hook ShortcutServiceStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.shortcut;

import com.nq.space.sdk.client.inject.StubBase;

public class ShortcutServiceStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
