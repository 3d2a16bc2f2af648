// Stand-in for the sandbox engine's hook SearchManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.search;

import com.nq.space.sdk.client.inject.StubBase;

public class SearchManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
