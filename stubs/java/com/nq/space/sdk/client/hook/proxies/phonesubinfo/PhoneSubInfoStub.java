// Stand-in for the sandbox engine's hook PhoneSubInfoStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.phonesubinfo;

import com.nq.space.sdk.client.inject.StubBase;

public class PhoneSubInfoStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
