// Stand-in for the sandbox engine's hook AccessibilityManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.accessibility;

import com.nq.space.sdk.client.inject.StubBase;

public class AccessibilityManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
