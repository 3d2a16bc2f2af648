// Stand-in for the sandbox engine's hook SessionManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.media.session;

import com.nq.space.sdk.client.inject.StubBase;

public class SessionManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
