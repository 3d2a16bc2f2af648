// Stand-in for the sandbox engine's hook BackupManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.backup;

import com.nq.space.sdk.client.inject.StubBase;

public class BackupManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
