// Stand-in for the sandbox engine's hook HCallbackStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.am;

import com.nq.space.sdk.client.inject.StubBase;

public class HCallbackStub implements StubBase {

    private static final HCallbackStub instance = new HCallbackStub();

    public static HCallbackStub getDefault() {
        return instance;
    }

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
