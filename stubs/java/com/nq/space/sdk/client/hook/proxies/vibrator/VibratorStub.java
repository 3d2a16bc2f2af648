// Stand-in for the sandbox engine's hook VibratorStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.vibrator;

import com.nq.space.sdk.client.inject.StubBase;

public class VibratorStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
