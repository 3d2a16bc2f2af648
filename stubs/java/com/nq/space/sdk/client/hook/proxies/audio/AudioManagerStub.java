// Stand-in for the sandbox engine's hook AudioManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.audio;

import com.nq.space.sdk.client.inject.StubBase;

public class AudioManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
