// Stand-in for the sandbox engine's package client of the sandbox (ipc): the sandbox holds no app, so lookups find nothing (stubs/, see README)
package com.nq.space.sdk.client.ipc;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;

public class AppClient {
    private static final AppClient instance = new AppClient();

    public static AppClient get() {
        return instance;
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags, int userId) {
        return null;
    }

    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        return null;
    }

    public ProviderInfo resolveContentProvider(String authority, int flags, int userId) {
        return null;
    }
}
