/*
 * Forwards every SpaceProxy call to an implementation object that is created reflectively, by
 * class name, the first time any method runs. The single delegate returned by getInstance holds no
 * state of its own; the loaded implementation lives in a static volatile field and is shared by
 * every caller and thread. Each public method calls ensureImplementation and then forwards its
 * arguments unchanged. If the implementation is absent, calls that return nothing do nothing,
 * object results are null, int results are 0 and boolean results are false. The install and
 * uninstall overloads first call killApp on the same package, so that request is forwarded before
 * the install or uninstall request.
 */
package com.nq.space.proxy;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorDescription;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.nq.space.sdk.client.hook.delegate.ComponentDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SpaceProxyDelegate implements SpaceProxy {
    /**
     * Log tag used by the loader and by the file helper; the string is used as it stands.
     */
    private static final String TAG = "c";

    /**
     * The implementation is loaded only inside an if on this flag, so with false every method
     * takes its fallback path. With true, loading also writes debug log lines.
     */
    private static final boolean DEBUG = true;

    /**
     * Volatile so a thread that sees a non-null reference also sees a fully constructed delegate
     * in the double-checked getInstance.
     */
    private static volatile SpaceProxyDelegate instance = null;

    /**
     * The object every call is forwarded to; it stays null until a load succeeds. It is volatile
     * because the unlocked null check in ensureImplementation reads it outside the lock.
     */
    private static volatile SpaceProxy implementation = null;

    // Loads the real implementation reflectively by class name, once.
    private static void ensureImplementation() {
        // Double-checked locking: after a successful load, calls skip the monitor. A failed load
        // leaves the field null, so each later call takes the lock and tries again rather than
        // loading only once.
        if (implementation == null) {
            synchronized (SpaceProxyDelegate.class) {
                if (implementation == null) {
                    // With the flag off, nothing is attempted and the field stays null for the
                    // life of the process.
                    if (DEBUG) {
                        Log.d(TAG, "当前 DEBUG 模式");
                        try {
                            // The class is found by its fully qualified name through the default
                            // class loader, so it must be packaged in the same app under exactly
                            // this name.
                            Class<?> aClass = Class.forName("com.nq.space.proxy.SpaceProxyImpl");
                            if (aClass != null) {
                                // newInstance needs an accessible no-argument constructor. The
                                // cast throws if the class does not implement SpaceProxy; the
                                // catch below handles that the same way as a missing class.
                                implementation = (SpaceProxy) aClass.newInstance();
                                Log.d(TAG, "当前 DEBUG 模式，已初始化实现类");
                            } else {
                                Log.d(TAG, "当前 DEBUG 模式，找不到实现类");
                            }
                        } catch (Throwable e) {
                            // Any failure, including ClassNotFoundException or a constructor
                            // exception, is only printed, so callers never see an error and simply
                            // get the fallback values.
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
    }

    /**
     * Replaces a file's contents with the given bytes. A null file or null array returns quietly
     * without touching the disk. An existing file is deleted first; the success of the deletion is
     * only logged, not checked. A missing file is created, and an IOException is thrown if
     * createNewFile returns false.
     */
    private static void writeBytesToFile(File file, byte[] bytes) throws IOException {
        if (file == null || bytes == null) {
            return;
        }

        if (file.exists()) {
            if (file.delete()) {
                Log.i(TAG, "文件删除：" + file.getAbsolutePath());
            }
        } else {
            if (!file.createNewFile()) {
                throw new IOException("文件创建失败");
            }
        }
        // Opening the stream in its default non-append mode creates or truncates the file, so the
        // bytes written become the whole content.
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(bytes);
        fos.close();
    }

    /**
     * Private, so getInstance is the only way to obtain a delegate.
     */
    private SpaceProxyDelegate() {
    }

    /**
     * Lazily creates the delegate with the same double-checked locking as ensureImplementation.
     * This does not load the implementation; that waits for the first forwarded call.
     */
    public static SpaceProxyDelegate getInstance() {
        if (instance == null) {
            synchronized (SpaceProxyDelegate.class) {
                if (instance == null) {
                    instance = new SpaceProxyDelegate();
                }
            }
        }
        return instance;
    }

    @Override
    public void logV(String tag, String msg) {
        // The pattern for every void method: load if needed, then forward only when a load
        // succeeded, so the call is a no-op otherwise.
        ensureImplementation();
        if (implementation != null) {
            implementation.logV(tag, msg);
        }
    }

    @Override
    public void logI(String tag, String msg) {
        ensureImplementation();
        if (implementation != null) {
            implementation.logI(tag, msg);
        }
    }

    @Override
    public void logW(String tag, String msg) {
        ensureImplementation();
        if (implementation != null) {
            implementation.logW(tag, msg);
        }
    }

    @Override
    public void logE(String tag, String msg) {
        ensureImplementation();
        if (implementation != null) {
            implementation.logE(tag, msg);
        }
    }

    @Override
    public Resources getResources(String pkg) {
        ensureImplementation();
        // The pattern for object results: null stands for both no implementation and a null result
        // from the implementation, and callers cannot tell them apart.
        return implementation != null ? implementation.getResources(pkg) : null;
    }

    @Override
    public String getExtraUserHandlerString() {
        ensureImplementation();
        return implementation != null ? implementation.getExtraUserHandlerString() : null;
    }

    @Override
    public String getKeyUserIdString() {
        ensureImplementation();
        return implementation != null ? implementation.getKeyUserIdString() : null;
    }

    @Override
    public String getKeySplashString() {
        ensureImplementation();
        return implementation != null ? implementation.getKeySplashString() : null;
    }

    @Override
    public String getKeyUriString() {
        ensureImplementation();
        return implementation != null ? implementation.getKeyUriString() : null;
    }

    @Override
    public String getKeyInitProcessString() {
        ensureImplementation();
        return implementation != null ? implementation.getKeyInitProcessString() : null;
    }

    @Override
    public Context getContext() {
        ensureImplementation();
        return implementation != null ? implementation.getContext() : null;
    }

    @Override
    public ActivityInfo resolveActivityInfo(Intent intent, int flags) {
        ensureImplementation();
        return implementation != null ? implementation.resolveActivityInfo(intent, flags) : null;
    }

    @Override
    public int startActivity(Intent intent, int userId) {
        ensureImplementation();
        // Both startActivity overloads return 0 when nothing is loaded, so 0 does not prove that
        // the implementation ran.
        return implementation != null ? implementation.startActivity(intent, userId) : 0;
    }

    @Override
    public int startActivity(Intent intent, ActivityInfo activityInfo, IBinder resultTo, Bundle options,
                             String resultWho, int requestCode, int userId) {
        ensureImplementation();
        return implementation != null ? implementation.startActivity(intent, activityInfo, resultTo, options, resultWho,
                requestCode, userId) : 0;
    }

    @Override
    public boolean initOtherService(Context context) {
        ensureImplementation();
        // The short-circuit means initOtherService on the implementation is never reached when the
        // field is null, and the result is false.
        return implementation != null && implementation.initOtherService(context);
    }

    @Override
    public Bundle providerCall(String method) {
        ensureImplementation();
        return implementation != null ? implementation.providerCall(method) : null;
    }

    @Override
    public AuthenticatorDescription[] getAuthenticatorTypes() {
        ensureImplementation();
        return implementation != null ? implementation.getAuthenticatorTypes() : null;
    }

    @Override
    public int getCallingUserId() {
        ensureImplementation();
        // The fallback 0 is the same value as a real user id of 0, so a caller cannot use it to
        // detect a missing implementation.
        return implementation != null ? implementation.getCallingUserId() : 0;
    }

    @Override
    public ArrayList<Account> getAcceptableAccountChoices(int userId, Set<Account> accountsOfType, Set<String> allowableAccountTypes) {
        ensureImplementation();
        // Returns null rather than an empty list when nothing is loaded, so callers iterating the
        // result must check for null.
        return implementation != null ? implementation.getAcceptableAccountChoices(userId, accountsOfType, allowableAccountTypes) : null;
    }

    @Override
    public Account[] getAccounts(int userId) {
        ensureImplementation();
        return implementation != null ? implementation.getAccounts(userId) : null;
    }

    @Override
    public AccountManagerFuture<Bundle> addAccount(int userId, String accountType, String authTokenType, String[] requiredFeatures, Bundle addAccountOptions,
                                                   Activity activity,
                                                   AccountManagerCallback<Bundle> callback, Handler handler) {
        ensureImplementation();
        // The callback and handler are forwarded unchanged; when nothing is loaded, null is
        // returned and the callback is never handed on, so nothing here will invoke it.
        return implementation != null ? implementation.addAccount(userId, accountType, authTokenType, requiredFeatures, addAccountOptions, activity, callback,
                handler) : null;
    }

    @Override
    public void setLastChosenActivity(Context context, Intent intent, IntentFilter filter, int match) {
        ensureImplementation();
        if (implementation != null) {
            implementation.setLastChosenActivity(context, intent, filter, match);
        }
    }

    @Override
    public void onCreateWithStubActivity(Context context, Intent intent) {
        ensureImplementation();
        if (implementation != null) {
            implementation.onCreateWithStubActivity(context, intent);
        }
    }

    @Override
    public Bundle providerCallInitProcess(Bundle bundle) {
        ensureImplementation();
        return implementation != null ? implementation.providerCallInitProcess(bundle) : null;
    }

    @Override
    public void onCreateWithStubJob() {
        ensureImplementation();
        if (implementation != null) {
            implementation.onCreateWithStubJob();
        }
    }

    @Override
    public int getUserId(int jobParametersUserId) {
        ensureImplementation();
        return implementation != null ? implementation.getUserId(jobParametersUserId) : 0;
    }

    @Override
    public void onCreateWithStubPendingActivity(Intent intent) {
        ensureImplementation();
        if (implementation != null) {
            implementation.onCreateWithStubPendingActivity(intent);
        }
    }

    @Override
    public void onCreateWithStubPendingReceiver(Context context, Intent intent) {
        ensureImplementation();
        if (implementation != null) {
            implementation.onCreateWithStubPendingReceiver(context, intent);
        }
    }

    @Override
    public void onCreateWithStubPendingService(Intent intent) {
        ensureImplementation();
        if (implementation != null) {
            implementation.onCreateWithStubPendingService(intent);
        }
    }

    @Override
    public void setLogCallback(SpaceLogCallback callback) {
        ensureImplementation();
        if (implementation != null) {
            implementation.setLogCallback(callback);
        }
    }

    @Override
    public void setSettingCallback(NSConfigCallback callback) {
        ensureImplementation();
        if (implementation != null) {
            implementation.setSettingCallback(callback);
        }
    }

    @Override
    public void setInputCallback(InputCallback callback) {
        ensureImplementation();
        if (implementation != null) {
            implementation.setInputCallback(callback);
        }
    }

    @Override
    public void setKeyWordFilter(KeyWordFilter callback) {
        ensureImplementation();
        if (implementation != null) {
            implementation.setKeyWordFilter(callback);
        }
    }

    @Override
    public boolean initializer(Context context) {
        ensureImplementation();
        // Returns false without a load, the same value as an initialization that the
        // implementation reports as failed.
        return implementation != null && implementation.initializer(context);
    }

    @Override
    public boolean isStartup() {
        ensureImplementation();
        return implementation != null && implementation.isStartup();
    }

    @Override
    public void install(String packageName, boolean isStartUp) {
        ensureImplementation();
        if (implementation != null) {
            // The kill goes through this class's own killApp, which runs ensureImplementation
            // again (a cheap non-null check by now) and forwards to the implementation before the
            // install is forwarded.
            killApp(packageName);
            implementation.install(packageName, isStartUp);
        }
    }

    @Override
    public void install(String packageName, boolean isStartUp, OnSpaceCallback callback) {
        ensureImplementation();
        if (implementation != null) {
            // Same ordering as the overload above; the callback goes only to the install call, not
            // to the kill.
            killApp(packageName);
            implementation.install(packageName, isStartUp, callback);
        }
    }

    @Override
    public void uninstall(String packageName) {
        ensureImplementation();
        if (implementation != null) {
            // Kill first, then uninstall, with both forwarded for the same package name.
            killApp(packageName);
            implementation.uninstall(packageName);
        }
    }

    @Override
    public void uninstall(String packageName, OnSpaceCallback callback) {
        ensureImplementation();
        if (implementation != null) {
            // The callback belongs to the uninstall call only; if no implementation is loaded,
            // neither call is made and the callback is dropped.
            killApp(packageName);
            implementation.uninstall(packageName, callback);
        }
    }

    @Override
    public void launcher(String packageName) {
        ensureImplementation();
        if (implementation != null) {
            // Forwarded without a kill step, unlike install and uninstall.
            implementation.launcher(packageName);
        }
    }

    @Override
    public void launcher(String packageName, OnSpaceCallback callback) {
        ensureImplementation();
        if (implementation != null) {
            implementation.launcher(packageName, callback);
        }
    }

    @Override
    public void launcherActivity(String packageName, Intent intent) {
        ensureImplementation();
        if (implementation != null) {
            implementation.launcherActivity(packageName, intent);
        }
    }

    @Override
    public void preOptimization(String packageName) {
        ensureImplementation();
        if (implementation != null) {
            implementation.preOptimization(packageName);
        }
    }

    @Override
    public Intent getLaunchIntent(String packageName) {
        ensureImplementation();
        return implementation != null ? implementation.getLaunchIntent(packageName) : null;
    }

    @Override
    public boolean createShortcut(String packageName) {
        ensureImplementation();
        return implementation != null && implementation.createShortcut(packageName);
    }

    @Override
    public boolean removeShortcut(String packageName) {
        ensureImplementation();
        return implementation != null && implementation.removeShortcut(packageName);
    }

    @Override
    public List<InstalledAppInfo> getAllInstalledAppList() {
        ensureImplementation();
        // The null fallback differs from an empty list, which only the implementation can return.
        return implementation != null ? implementation.getAllInstalledAppList() : null;
    }

    @Override
    public InstalledAppInfo getInstalledAppInfo(String packageName) {
        ensureImplementation();
        return implementation != null ? implementation.getInstalledAppInfo(packageName) : null;
    }

    @Override
    public ApplicationInfo getApplicationInfo(String packageName) {
        ensureImplementation();
        return implementation != null ? implementation.getApplicationInfo(packageName) : null;
    }

    @Override
    public PackageInfo getPackageInfo(String packageName, int flags) {
        ensureImplementation();
        // The flags value is passed through unchanged; it is not checked here.
        return implementation != null ? implementation.getPackageInfo(packageName, flags) : null;
    }

    @Override
    public Bundle providerCallExtra(String packageName, String name, Bundle extra) {
        ensureImplementation();
        return implementation != null ? implementation.providerCallExtra(packageName, name, extra) : null;
    }

    @Override
    public void testCrash() {
        ensureImplementation();
        if (implementation != null) {
            implementation.testCrash();
        }
    }

    @Override
    public void setComponentDelegate(ComponentDelegate componentDelegate) {
        ensureImplementation();
        if (implementation != null) {
            implementation.setComponentDelegate(componentDelegate);
        }
    }

    @Override
    public void setPositioningDisable(String packageName, boolean isDisable) {
        ensureImplementation();
        if (implementation != null) {
            implementation.setPositioningDisable(packageName, isDisable);
        }
    }

    @Override
    public void killApp(String packageName) {
        // Also reached internally from install and uninstall, so any change here affects those
        // four methods too.
        ensureImplementation();
        if (implementation != null) {
            implementation.killApp(packageName);
        }
    }

    @Override
    public void killAllApp() {
        ensureImplementation();
        // Only a no-op when nothing is loaded; it does not loop over packages here and leaves that
        // to the implementation.
        if (implementation != null) {
            implementation.killAllApp();
        }
    }

    @Override
    public void restart() {
        ensureImplementation();
        if (implementation != null) {
            implementation.restart();
        }
    }

    @Override
    public String getAppPackageName(int pid) {
        ensureImplementation();
        // Looks up by process id through the implementation; the result is null both when nothing
        // is loaded and when the implementation finds no package.
        return implementation != null ? implementation.getAppPackageName(pid) : null;
    }
}
