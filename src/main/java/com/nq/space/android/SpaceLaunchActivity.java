/*
 * Launches the container app named by the incoming intent's package. First tryLauncherPackage may
 * take over the launch; then the app must be installed and must not be explicitly disabled. An
 * optional data wipe follows, and finally NQSpaceSDK.launcher runs. Each early exit finishes at
 * once, while a real launch keeps this activity alive until the launcher reports completion or
 * failure.
 */
package com.nq.space.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.nq.space.proxy.SpaceProxy;
import com.nq.space.proxy.SpaceProxyDelegate;
import com.nq.space.sdk.api.CoreStaticProxy;
import com.nq.space.sdk.helper.utils.FileUtils;

public class SpaceLaunchActivity extends Activity {
    private static final String TAG = "SpaceLaunchActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The target is read only from the intent's package. An intent with no package goes
        // straight to the final else and finishes with nothing shown.
        final String packageName = intent.getPackage();
        if (packageName != null) {
            if (CoreStaticProxy.getComponentDelegate().tryLauncherPackage(packageName)) {
                finish();
                return;
            }
            // Here the install check runs before the enable check, so a missing app always gets
            // the "not exists" toast even if it is also disabled.
            if (NQSpaceSDK.getInstalledAppInfo(packageName) == null) {
                Toast.makeText(this, R.string.nq_safe_launch_app_not_exists_tips, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            Boolean appEnable = OnSpaceCallbackProxy.getAppEnableToSharedData(this, packageName);
            // Only an explicit false blocks the launch. A null flag means nothing is stored, and
            // the launch goes ahead.
            if (appEnable != null && !appEnable) {
                Toast.makeText(this, R.string.nq_safe_launch_app_disable_tips, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            clearContainerAppData(this,packageName);
            // Unlike the early exits, the activity calls finish() in onComplete and onFailed, not
            // in onStart, so it stays open until the launcher reports a result.
            NQSpaceSDK.launcher(packageName, new SpaceProxy.OnSpaceCallback() {
                @Override
                public void onStart() {
                    SpaceProxyDelegate.getInstance().logI(TAG, "launcher start package " + packageName);
                }

                @Override
                public void onComplete(SpaceProxy.InstalledAppInfo installedAppInfo, SpaceProxy.InstallResult installResult) {
                    SpaceProxyDelegate.getInstance().logI(TAG, "launcher complete package " + packageName + "\n" + installedAppInfo + "\n" + installResult);
                    finish();
                }

                @Override
                public void onFailed(Throwable error) {
                    SpaceProxyDelegate.getInstance().logI(TAG, "launcher failed package " + packageName + "\n" + Log.getStackTraceString(error));
                    finish();
                }
            });
        } else {
            finish();
        }
    }
    //清空容器中app的数据
    private void clearContainerAppData(Context context, String packageName) {
        // Reads the same preference file and key, and deletes the same user 0 path, as the
        // ShortcutHandleActivity helper. For host h and app p, key "clearWhenQuit_p" being true
        // kills p and removes /data/data/h/space/data/user/0/p.
        SharedPreferences mPreferences = context.getSharedPreferences(context.getPackageName() + "_sf_mPreferences", 0);
        boolean clearWhenQuit = mPreferences.getBoolean("clearWhenQuit_" + packageName, false);
        if (clearWhenQuit) {
            NQSpaceSDK.killApp(packageName);
            String path = "/data/data/"+ context.getPackageName() + "/space/data/user/0/" + packageName;
            FileUtils.deleteDir(path);
        }
    }
}
