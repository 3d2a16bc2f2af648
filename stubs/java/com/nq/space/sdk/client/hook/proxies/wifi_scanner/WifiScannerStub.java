// Stand-in for the sandbox engine's hook WifiScannerStub: installs nothing on a plain JVM (stubs/, see README)
package com.nq.space.sdk.client.hook.proxies.wifi_scanner;

import com.nq.space.sdk.client.inject.StubBase;

public class WifiScannerStub implements StubBase {

    @Override
    public void inject() {
    }

    @Override
    public boolean isEnvBad() {
        return false;
    }
}
