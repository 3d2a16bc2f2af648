// Stand-in for the sandbox engine's hook FingerprintManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.fingerprint;

import com.nq.space.sdk.client.inject.StubBase;

public class FingerprintManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
