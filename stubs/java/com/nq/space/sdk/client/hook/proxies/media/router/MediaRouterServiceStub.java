// Stand-in for the sandbox engine's hook MediaRouterServiceStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.media.router;

import com.nq.space.sdk.client.inject.StubBase;

public class MediaRouterServiceStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
