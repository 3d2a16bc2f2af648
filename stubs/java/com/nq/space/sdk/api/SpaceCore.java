// Stand-in for the sandbox engine's core (process kind, package store, launcher): one plain host process. The
// sandbox keeps each installed APK in the host's data folder (space/app/<package>/base.apk) and reads the
// package, its version and its activities from it; a launch starts nothing inside and marks the app running
// (stubs/, see README)
package com.nq.space.sdk.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.os.ConditionVariable;
import android.os.Process;

import com.nq.space.sdk.client.hook.delegate.ComponentDelegate;
import com.nq.space.sdk.client.hook.delegate.TaskDescriptionDelegate;
import com.nq.space.sdk.helper.utils.FileUtils;
import com.nq.space.sdk.helper.utils.Reflect;
import com.nq.space.sdk.remote.InstallResult;
import com.nq.space.sdk.remote.InstalledAppInfo;
import com.nq.space.sdk.server.sync.IAppRequestListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SpaceCore {
    private static SpaceCore instance;
    private Context context;
    private ComponentDelegate componentDelegate = ComponentDelegate.EMPTY;
    private final ConditionVariable initLock = new ConditionVariable(true);
    private final Set<String> running = Collections.synchronizedSet(new HashSet<String>());
    private boolean started;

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

    /** Keeps the host context; the installed apps stay in the host's data folder. */
    public void startup(Context context) {
        this.context = context;
        started = true;
    }

    public boolean isStartup() {
        return started;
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

    private File sandbox() {
        return new File(getContext().getApplicationInfo().dataDir, "space/app");
    }

    private File apkOf(String packageName) {
        return new File(sandbox(), packageName + "/base.apk");
    }

    /** The installed app's activities, read from its APK. */
    private ActivityInfo[] activitiesOf(String packageName) {
        PackageInfo info = isAppInstalled(packageName)
                ? getPackageManager().getPackageArchiveInfo(apkOf(packageName).getPath(), PackageManager.GET_ACTIVITIES) : null;
        return info == null || info.activities == null ? new ActivityInfo[0] : info.activities;
    }

    public boolean isAppInstalled(String packageName) { return packageName != null && apkOf(packageName).exists(); }
    public boolean isAppInstalledAsUser(int userId, String packageName) { return isAppInstalled(packageName); }
    public boolean isAppRunning(String packageName, int userId) { return running.contains(packageName); }
    public boolean isPackageLaunched(int userId, String packageName) { return running.contains(packageName); }
    public int[] getPackageInstalledUsers(String packageName) { return isAppInstalled(packageName) ? new int[]{0} : new int[0]; }
    public int getInstalledAppCount() { return getInstalledApps(0).size(); }

    public List<InstalledAppInfo> getInstalledApps(int flags) {
        List<InstalledAppInfo> apps = new ArrayList<>();
        String[] packages = sandbox().list();
        for (String packageName : packages == null ? new String[0] : packages) {
            InstalledAppInfo info = getInstalledAppInfo(packageName, flags);
            if (info != null) apps.add(info);
        }
        return apps;
    }

    public InstalledAppInfo getInstalledAppInfo(String packageName, int flags) {
        PackageInfo pkg = isAppInstalled(packageName) ? getPackageManager().getPackageArchiveInfo(apkOf(packageName).getPath(), 0) : null;
        if (pkg == null) return null;
        InstalledAppInfo info = new InstalledAppInfo();
        info.packageName = pkg.packageName;
        info.apkPath = apkOf(packageName).getPath();
        info.libPath = new File(apkOf(packageName).getParentFile(), "lib").getPath();
        info.versionCode = pkg.versionCode;
        info.versionName = pkg.versionName;
        return info;
    }

    /** Its first activity (this stand-in reads no intent filters). */
    public Intent getLaunchIntent(String packageName, int userId) {
        ActivityInfo[] activities = activitiesOf(packageName);
        if (activities.length == 0) return null;
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(packageName, activities[0].name);
    }

    public ActivityInfo resolveActivityInfo(Intent intent, int userId) {
        ComponentName component = intent.getComponent();
        for (ActivityInfo activity : activitiesOf(component == null ? null : component.getPackageName())) {
            if (activity.name.equals(component.getClassName())) return activity;
        }
        return null;
    }

    public ServiceInfo resolveServiceInfo(Intent intent, int userId) { return null; }

    /** The activity manager's answer to a start in the sandbox: 0 (started; here the app is only marked running), -2 (no such activity). */
    public int startActivity(Intent intent, int userId) {
        if (resolveActivityInfo(intent, userId) == null) return -2;
        running.add(intent.getComponent().getPackageName());
        return 0;
    }

    /** Reads the package and version from the APK and keeps a copy; an installed app is replaced. */
    public InstallResult installPackage(String apkPath, int flags) {
        InstallResult result = new InstallResult();
        PackageInfo pkg = getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (pkg == null) {
            result.error = "not a package file: " + apkPath;
            return result;
        }
        result.packageName = pkg.packageName;
        result.isUpdate = isAppInstalled(pkg.packageName);
        apkOf(pkg.packageName).getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(apkPath); OutputStream out = new FileOutputStream(apkOf(pkg.packageName))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            result.isSuccess = true;
        } catch (IOException e) {
            result.error = e.toString();
        }
        return result;
    }

    public boolean installPackageAsUser(int userId, String packageName) { return false; }

    public boolean uninstallPackage(String packageName) {
        if (!isAppInstalled(packageName)) return false;
        killApp(packageName, 0);
        FileUtils.deleteDir(apkOf(packageName).getParent());
        return true;
    }

    public void preOptimize(String packageName) { }
    public boolean createShortcut(int userId, String packageName, Object listener) { return false; }
    public boolean removeShortcut(int userId, String packageName, Object splash, Object listener) { return false; }
    public void killApp(String packageName, int userId) { running.remove(packageName); }
    public void killAllApp() { running.clear(); }
}
