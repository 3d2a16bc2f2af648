// Stand-in for the sandbox engine's hook TelephonyRegistryStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.telephony;

import com.nq.space.sdk.client.inject.StubBase;

public class TelephonyRegistryStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
