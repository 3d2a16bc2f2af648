// Stand-in for the sandbox engine's hook TelephonyStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.telephony;

import com.nq.space.sdk.client.inject.StubBase;

public class TelephonyStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
