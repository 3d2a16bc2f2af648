// Stand-in for the sandbox engine's package client of the sandbox (ipc): reads an installed app's APK in the core's
// package store; no provider is resolved (stubs/, see README)
package com.nq.space.sdk.client.ipc;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;

import com.nq.space.sdk.api.SpaceCore;
import com.nq.space.sdk.remote.InstalledAppInfo;

public class AppClient {
    private static final AppClient instance = new AppClient();

    public static AppClient get() {
        return instance;
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags, int userId) {
        PackageInfo info = getPackageInfo(packageName, flags, userId);
        return info == null ? null : info.applicationInfo;
    }

    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        InstalledAppInfo app = SpaceCore.get().getInstalledAppInfo(packageName, 0);
        return app == null ? null : SpaceCore.getPM().getPackageArchiveInfo(app.apkPath, flags);
    }

    public ProviderInfo resolveContentProvider(String authority, int flags, int userId) {
        return null;
    }
}
