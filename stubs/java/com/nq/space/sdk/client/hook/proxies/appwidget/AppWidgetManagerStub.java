// Stand-in for the sandbox engine's hook AppWidgetManagerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.appwidget;

import com.nq.space.sdk.client.inject.StubBase;

public class AppWidgetManagerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
