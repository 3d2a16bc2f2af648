/*
 * Callback for SpaceSDK install, uninstall and launch; SpaceSDK invokes every method on the main
 * thread.
 */
package com.nq.space.sdk.api;

import com.nq.space.sdk.remote.InstallResult;
import com.nq.space.sdk.remote.InstalledAppInfo;

public interface SpaceSDKCallback {

    void onStart();

    void onComplete(InstalledAppInfo appInfo, InstallResult result);

    void onFailed(Throwable thr);
}
