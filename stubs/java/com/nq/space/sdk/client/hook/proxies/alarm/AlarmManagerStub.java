// Stand-in for the sandbox engine's hook AlarmManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.alarm;

import com.nq.space.sdk.client.inject.StubBase;

public class AlarmManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
