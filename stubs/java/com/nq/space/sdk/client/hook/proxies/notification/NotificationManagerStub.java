// Stand-in for the sandbox engine's hook NotificationManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.notification;

import com.nq.space.proxy.SpaceProxy;
import com.nq.space.sdk.client.inject.StubBase;

public class NotificationManagerStub implements StubBase {

    private static SpaceProxy.KeyWordFilter keyWordFilter;

    public static void setKeyWordFilter(SpaceProxy.KeyWordFilter filter) {
        keyWordFilter = filter;
    }

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
