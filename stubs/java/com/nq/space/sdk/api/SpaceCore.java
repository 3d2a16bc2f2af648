// Stand-in for the sandbox engine's core (process kind, package store, launcher): one plain host process with an empty sandbox (stubs/, see README)
package com.nq.space.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.os.ConditionVariable;
import android.os.Process;

import com.nq.space.sdk.client.hook.delegate.ComponentDelegate;
import com.nq.space.sdk.client.hook.delegate.TaskDescriptionDelegate;
import com.nq.space.sdk.helper.utils.Reflect;
import com.nq.space.sdk.remote.InstallResult;
import com.nq.space.sdk.remote.InstalledAppInfo;
import com.nq.space.sdk.server.sync.IAppRequestListener;

import java.util.ArrayList;
import java.util.List;

public final class SpaceCore {
    private static SpaceCore instance;
    private Context context;
    private ComponentDelegate componentDelegate = ComponentDelegate.EMPTY;
    private final ConditionVariable initLock = new ConditionVariable(true);

    public static synchronized SpaceCore get() {
        if (instance == null) instance = new SpaceCore();
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    public static Object mainThread() {
        return Reflect.on("android.app.ActivityThread").call("currentActivityThread").get();
    }

    public static PackageManager getPM() {
        return get().getPackageManager();
    }

    /** Startup needs the engine; here it only keeps the host context and the core stays not started. */
    public void startup(Context context) {
        this.context = context;
    }

    public boolean isStartup() {
        return false;
    }

    public Context getContext() {
        if (context == null) {
            context = (Context) Reflect.on("android.app.ActivityThread").call("currentApplication").get();
        }
        return context;
    }

    public boolean isSpaceProcess() { return true; }
    public boolean isMainProcess() { return true; }
    public boolean isServerProcess() { return false; }
    public boolean isAppProcess() { return false; }
    public boolean isNSAppProcess() { return false; }
    public boolean isEngineReady() { return false; }
    public void prepareEngine() { }
    public void prepareLaunch() { }
    public int myUid() { return Process.myUid(); }
    public int myUserId() { return 0; }
    public String getHostPkg() { return getContext().getPackageName(); }
    public PackageManager getPackageManager() { return getContext().getPackageManager(); }
    public PackageManager getUnHookPackageManager() { return getPackageManager(); }
    public ComponentDelegate getComponentDelegate() { return componentDelegate; }

    public void setComponentDelegate(ComponentDelegate delegate) {
        componentDelegate = delegate == null ? ComponentDelegate.EMPTY : delegate;
    }

    public TaskDescriptionDelegate getTaskDescriptionDelegate() { return null; }
    public IAppRequestListener getAppRequestListener() { return null; }
    public ConditionVariable getInitLock() { return initLock; }
    public int[] getGids() { return new int[0]; }
    public int getSystemPid() { return Process.myPid(); }

    public Resources getResources(String pkg) {
        try {
            return getPackageManager().getResourcesForApplication(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isOutsideInstalled(String packageName) {
        try {
            return getPackageManager().getApplicationInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isOutsidePackageVisible(String pkg) { return isOutsideInstalled(pkg); }

    // The sandbox holds no app: every lookup of a sandboxed app finds nothing.
    public boolean isAppInstalled(String packageName) { return false; }
    public boolean isAppInstalledAsUser(int userId, String packageName) { return false; }
    public boolean isAppRunning(String packageName, int userId) { return false; }
    public boolean isPackageLaunched(int userId, String packageName) { return false; }
    public int[] getPackageInstalledUsers(String packageName) { return new int[0]; }
    public int getInstalledAppCount() { return 0; }
    public List<InstalledAppInfo> getInstalledApps(int flags) { return new ArrayList<>(); }
    public InstalledAppInfo getInstalledAppInfo(String packageName, int flags) { return null; }
    public Intent getLaunchIntent(String packageName, int userId) { return null; }
    public ActivityInfo resolveActivityInfo(Intent intent, int userId) { return null; }
    public ServiceInfo resolveServiceInfo(Intent intent, int userId) { return null; }

    public InstallResult installPackage(String apkPath, int flags) {
        InstallResult result = new InstallResult();
        result.error = "sandbox engine not available";
        return result;
    }

    public boolean installPackageAsUser(int userId, String packageName) { return false; }
    public boolean uninstallPackage(String packageName) { return false; }
    public void preOptimize(String packageName) { }
    public boolean createShortcut(int userId, String packageName, Object listener) { return false; }
    public boolean removeShortcut(int userId, String packageName, Object splash, Object listener) { return false; }
    public void killApp(String packageName, int userId) { }
    public void killAllApp() { }
}
