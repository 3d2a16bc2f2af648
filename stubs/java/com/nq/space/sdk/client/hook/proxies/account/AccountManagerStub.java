// Stand-in for the sandbox engine's hook AccountManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.account;

import com.nq.space.sdk.client.inject.StubBase;

public class AccountManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
