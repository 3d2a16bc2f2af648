/*
 * Turns a shortcut intent into a launch of an app inside the container, after a series of checks
 * that can each stop it with a toast. It reads a user id, a splash URI and a target URI from
 * extras whose keys come from SpaceProxyDelegate, and parses both URIs into intents. A target that
 * names a package passes an enable check and an install check, may have its data wiped by
 * clearContainerAppData, and is then started through NQSpaceSDK.launcher. A target with no package
 * goes to the delegate's startActivity, or through a splash activity in this package. The activity
 * finishes in every case.
 */
package com.nq.space.android;

import android.app.Activity;
import android.content.ComponentName;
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

import java.net.URISyntaxException;

/**
 * 快捷方式 处理类
 */
public class ShortcutHandleActivity extends Activity {
    private static final String TAG = "ShortcutHandleActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The try/finally makes every path call finish(), including the early returns and any
        // uncaught exception, so this activity never stays on screen.
        try {
            Intent intent = getIntent();
            if (intent == null) {
                SpaceProxyDelegate.getInstance().logI(TAG, "intent is null.");
                return;
            }
            // The user id defaults to 0 when the extra is absent, and is passed on unchanged to
            // the delegate or the splash activity.
            int userId = intent.getIntExtra(SpaceProxyDelegate.getInstance().getKeyUserIdString(), 0);
            String splashUri = intent.getStringExtra(SpaceProxyDelegate.getInstance().getKeySplashString());
            String targetUri = intent.getStringExtra(SpaceProxyDelegate.getInstance().getKeyUriString());
            Intent splashIntent = null;
            if (splashUri != null) {
                try {
                    // If parseUri throws, the assignment never happens and splashIntent stays
                    // null, so a bad splash URI falls back to the path without a splash.
                    splashIntent = Intent.parseUri(splashUri, 0);
                    // With the selector cleared, the intent's own component and package decide
                    // where it resolves, so the package check below cannot be bypassed through a
                    // selector.
                    splashIntent.setSelector(null);
                    ComponentName splashComponent = splashIntent.getComponent();
                    // A splash intent whose explicit component belongs to another package is
                    // dropped. Any other splash intent is pinned to this package with setPackage,
                    // so the splash screen can only open inside this app.
                    if (splashComponent != null && !getPackageName().equals(splashComponent.getPackageName())) {
                        splashIntent = null;
                    } else {
                        splashIntent.setPackage(getPackageName());
                    }
                } catch (URISyntaxException e1) {
                    SpaceProxyDelegate.getInstance().logE(TAG, "parse splash uri is error.\n" + Log.getStackTraceString(e1));
                }
            }
            Intent targetIntent = null;
            if (targetUri != null) {
                try {
                    // A parse failure leaves targetIntent null, and the check just below then ends
                    // the launch.
                    targetIntent = Intent.parseUri(targetUri, 0);
                } catch (URISyntaxException e1) {
                    SpaceProxyDelegate.getInstance().logE(TAG, "parse target uri is error.\n" + Log.getStackTraceString(e1));
                }
            }
            if (targetIntent == null) {
                SpaceProxyDelegate.getInstance().logI(TAG, "targetIntent is null.");
                return;
            }
            // Three isEnableOpenApp checks run in this order, and the first that fails stops the
            // launch. All three show the same toast and differ only in the logged reason.
            if (!NQSpaceSDK.isEnableOpenApp(NQSpaceSDK.ENABLE_OPEN_APP_KEY_4G)) {
                Toast.makeText(this, R.string.nq_safe_launch_app_disable_tips, Toast.LENGTH_SHORT).show();
                SpaceProxyDelegate.getInstance().logI(TAG, "metered is disabled.");
                return;
            }
            if (!NQSpaceSDK.isEnableOpenApp(NQSpaceSDK.ENABLE_OPEN_APP_KEY_LOST)) {
                Toast.makeText(this, R.string.nq_safe_launch_app_disable_tips, Toast.LENGTH_SHORT).show();
                SpaceProxyDelegate.getInstance().logI(TAG, "device lost is disabled.");
                return;
            }
            if (!NQSpaceSDK.isEnableOpenApp(NQSpaceSDK.ENABLE_OPEN_APP_KEY_VIOLATION)) {
                Toast.makeText(this, R.string.nq_safe_launch_app_disable_tips, Toast.LENGTH_SHORT).show();
                SpaceProxyDelegate.getInstance().logI(TAG, "Violation is disabled.");
                return;
            }
            String packageName = targetIntent.getPackage();
            if (packageName != null) {
                SpaceProxyDelegate.getInstance().logI(TAG, "start activity packageName = " + packageName);
                // The flag is a Boolean with three states. Only an explicit false blocks the
                // launch, while null (no stored value) lets it go on.
                Boolean appEnable = OnSpaceCallbackProxy.getAppEnableToSharedData(this, packageName);
                if (appEnable != null && !appEnable) {
                    Toast.makeText(this, R.string.nq_safe_launch_app_disable_tips, Toast.LENGTH_SHORT).show();
                    SpaceProxyDelegate.getInstance().logI(TAG, "is disabled.");
                    return;
                }
                // A true result means tryLauncherPackage handled the launch itself, so the install
                // check, the data wipe and the launcher call are all skipped.
                if (CoreStaticProxy.getComponentDelegate().tryLauncherPackage(packageName)) {
                    return;
                }
                targetIntent.setSelector(null);
                // A null result means the package is not installed in the container, which gets
                // the "not exists" toast instead of the "disabled" one.
                if (NQSpaceSDK.getInstalledAppInfo(packageName) == null) {
                    Toast.makeText(this, R.string.nq_safe_launch_app_not_exists_tips, Toast.LENGTH_SHORT).show();
                    SpaceProxyDelegate.getInstance().logI(TAG, "is deleted.");
                    return;
                }
                SpaceProxyDelegate.getInstance().logI(TAG, "launcher package " + packageName);
                // The wipe runs before the launcher call, so an app whose clearWhenQuit flag is
                // set starts with an empty data directory.
                clearContainerAppData(this,packageName);
                // The callbacks only log. The finally block finishes this activity right after
                // launcher() returns, without waiting for onComplete or onFailed.
                NQSpaceSDK.launcher(packageName, new SpaceProxy.OnSpaceCallback() {
                    @Override
                    public void onStart() {
                        SpaceProxyDelegate.getInstance().logI(TAG, "launcher start package " + packageName);
                    }

                    @Override
                    public void onComplete(SpaceProxy.InstalledAppInfo installedAppInfo, SpaceProxy.InstallResult installResult) {
                        SpaceProxyDelegate.getInstance().logI(TAG, "launcher complete package " + packageName + "\n" + installedAppInfo + "\n" + installResult);
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        SpaceProxyDelegate.getInstance().logI(TAG, "launcher failed package " + packageName + "\n" + Log.getStackTraceString(error));
                    }
                });
                return;
            }
            // The rest runs only when the target intent names no package, so neither the
            // per-package enable check nor the install check applies here.
            if (splashIntent == null) {
                try {
                    // Any Throwable from the delegate is logged and swallowed, so a failed start
                    // still reaches finish() with no crash.
                    SpaceProxyDelegate.getInstance().startActivity(targetIntent, userId);
                    SpaceProxyDelegate.getInstance().logI(TAG, "start activity splash intent is null.");
                } catch (Throwable throwable) {
                    SpaceProxyDelegate.getInstance().logE(TAG, "start activity is error.\n" + Log.getStackTraceString(throwable));
                }
            } else {
                // The splash activity receives the target intent under EXTRA_INTENT and the int
                // user id under EXTRA_CC, and is expected to read them under the same keys.
                splashIntent.putExtra(Intent.EXTRA_INTENT, targetIntent);
                splashIntent.putExtra(Intent.EXTRA_CC, userId);
                startActivity(splashIntent);
                SpaceProxyDelegate.getInstance().logI(TAG, "start activity target intent is " + targetIntent);
            }
        } finally {
            finish();
        }
    }
    //清空容器中app的数据
    private void clearContainerAppData(Context context, String packageName) {
        // The preference file name is the host package name plus "_sf_mPreferences", and the key
        // is "clearWhenQuit_" plus the app's package. For host h and app p, the flag is read from
        // file "h_sf_mPreferences" under key "clearWhenQuit_p", and defaults to false.
        SharedPreferences mPreferences = context.getSharedPreferences(context.getPackageName() + "_sf_mPreferences", 0);
        boolean clearWhenQuit = mPreferences.getBoolean("clearWhenQuit_" + packageName, false);
        if (clearWhenQuit) {
            // The app is killed before its directory is deleted, so the files are not removed
            // while its process is still running.
            NQSpaceSDK.killApp(packageName);
            // For host h and app p the path is /data/data/h/space/data/user/0/p. It always points
            // at the user 0 directory, whatever user id the shortcut carried.
            String path = "/data/data/"+ context.getPackageName() + "/space/data/user/0/" + packageName;
            FileUtils.deleteDir(path);
        }
    }
}
