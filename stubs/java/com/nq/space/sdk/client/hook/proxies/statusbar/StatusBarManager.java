// Stand-in for the sandbox engine's hook StatusBarManager: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.statusbar;

import com.nq.space.sdk.client.inject.StubBase;

public class StatusBarManager implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
