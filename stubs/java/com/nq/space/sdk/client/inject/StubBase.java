// Stand-in for the sandbox engine's hook interface: a hook that can be installed and checked (stubs/, see README)
package com.nq.space.sdk.client.inject;

public interface StubBase {
    void inject();

    boolean isEnvBad();
}
