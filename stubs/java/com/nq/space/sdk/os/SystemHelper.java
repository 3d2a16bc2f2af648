// Stand-in for the sandbox engine's paths of the sandbox system files (stubs/, see README)
package com.nq.space.sdk.os;

import com.nq.space.sdk.api.CoreStaticProxy;

import java.io.File;

public class SystemHelper {
    public static File getNQSConfigFile() {
        return new File(CoreStaticProxy.getContext().getFilesDir(), "space/system/nqs-config.conf");
    }
}
