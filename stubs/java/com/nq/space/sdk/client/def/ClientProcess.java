// Stand-in for the sandbox engine's client process info: the name of the current process (stubs/, see README)
package com.nq.space.sdk.client.def;

import com.nq.space.sdk.api.CoreStaticProxy;

public class ClientProcess {
    public static String getProcessName() {
        return CoreStaticProxy.getProcessName();
    }
}
