// Stand-in for the sandbox engine's hook PersistentDataBlockServiceStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.persistent_data_block;

import com.nq.space.sdk.client.inject.StubBase;

public class PersistentDataBlockServiceStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
