// Stand-in for the sandbox engine's hook DropBoxManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.dropbox;

import com.nq.space.sdk.client.inject.StubBase;

public class DropBoxManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
