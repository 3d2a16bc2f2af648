// Stand-in for the sandbox engine's hook DevicePolicyManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.devicepolicy;

import com.nq.space.sdk.client.inject.StubBase;

public class DevicePolicyManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
