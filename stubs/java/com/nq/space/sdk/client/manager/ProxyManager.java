// Stand-in for the sandbox engine's activity/service/provider manager of the sandbox (manager): the same
// manager as the ipc package's (stubs/, see README)
package com.nq.space.sdk.client.manager;

public class ProxyManager extends com.nq.space.sdk.client.ipc.ProxyManager {
    private static final ProxyManager instance = new ProxyManager();

    public static ProxyManager get() {
        return instance;
    }
}
