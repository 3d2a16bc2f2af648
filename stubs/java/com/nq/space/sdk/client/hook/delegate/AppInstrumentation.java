// Stand-in for the sandbox engine's Instrumentation hook: nothing to replace on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.delegate;

import com.nq.space.sdk.client.inject.StubBase;

public class AppInstrumentation implements StubBase {
    private static final AppInstrumentation instance = new AppInstrumentation();

    public static AppInstrumentation getDefault() {
        return instance;
    }

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
