// Stand-in for the sandbox engine's sandbox package service (stubs/, see README)
package com.nq.space.sdk.server.pm;

import android.os.Binder;

import com.nq.space.sdk.server.sync.IPackageService;

public class PackageService extends Binder implements IPackageService {
    private static final PackageService instance = new PackageService();

    public static PackageService get() {
        return instance;
    }

    public static void init() {
    }
}
