// Stand-in for the sandbox engine's hook UserManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.user;

import com.nq.space.sdk.client.inject.StubBase;

public class UserManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
