// Stand-in for the sandbox engine's sandbox app service: installs nothing (stubs/, see README)
package com.nq.space.sdk.server.pm;

import android.os.Binder;

import com.nq.space.sdk.server.sync.IAppService;

public class AppService extends Binder implements IAppService {
    private static final AppService instance = new AppService();

    public static AppService get() {
        return instance;
    }

    public static void init() {
    }

    public void systemReady() {
    }
}
