// Stand-in for the sandbox engine's hook InputMethodManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.input;

import com.nq.space.proxy.SpaceProxy;
import com.nq.space.sdk.client.inject.StubBase;

public class InputMethodManagerStub implements StubBase {

    private static SpaceProxy.InputCallback inputCallback;

    public static void setInputCallback(SpaceProxy.InputCallback callback) {
        inputCallback = callback;
    }

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
