// Stand-in for the sandbox engine's hook GioneeInputMethodManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.input;

import com.nq.space.sdk.client.inject.StubBase;

public class GioneeInputMethodManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
