/*
 * Process-wide facade over SpaceCore that installs, uninstalls and launches packages inside the
 * virtual space and starts their services, with lookups going through an AppCache. initializer
 * must run once before get() works; it starts the core, loads the installed apps and starts one
 * fixed remote service. Public operations check startup and the space process, report onStart,
 * then run their do* worker on the single-thread executor when called on the main thread, or
 * inline otherwise. Workers serialize on one lock, prepare the engine first, and report through
 * notify*, which always delivers callbacks on the main thread. restart drops the singleton so
 * initializer can run again.
 */
package com.nq.space.sdk.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.nq.space.engine.compat.CompatAccessor;
import com.nq.space.engine.compat.CompatBase;
import com.nq.space.engine.compat.CompatBridge;
import com.nq.space.engine.compat.CompatInvoker;
import com.nq.space.engine.compat.CompatLookup;
import com.nq.space.engine.compat.CompatMember;
import com.nq.space.engine.compat.CompatResolver;
import com.nq.space.engine.compat.TypedCompatAccessor;
import com.nq.space.engine.compat.TypedCompatBridge;
import com.nq.space.engine.compat.TypedCompatInvoker;
import com.nq.space.engine.compat.TypedCompatLookup;
import com.nq.space.engine.compat.TypedCompatMember;
import com.nq.space.sdk.client.def.RemoteExceptionHandler;
import com.nq.space.sdk.client.manager.ProxyManager;
import com.nq.space.sdk.client.manager.AppClient;
import com.nq.space.sdk.client.stub.NSConfig;
import com.nq.space.sdk.helper.utils.L;
import com.nq.space.sdk.helper.utils.LaunchHelper;
import com.nq.space.sdk.helper.utils.CheckUtils;
import com.nq.space.sdk.remote.InstallResult;
import com.nq.space.sdk.remote.InstalledAppInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SpaceSDK {

    public static final int GET_HIDDEN_APP = 1;

    /**
     * Singleton assigned by initializer and cleared by restart; get() passes it through
     * CheckUtils.checkNotNull, so calls before initializer or after restart fail with the "not
     * init" message.
     */
    private static SpaceSDK instance;
    /**
     * Packages that the one-argument launcher does not kill before launching; filled once by the
     * static block below.
     */
    private static HashSet<String> keepAlivePackages = new HashSet<String>();

    /**
     * Bound to the main looper so every callback posted from a worker thread runs on the main
     * thread.
     */
    private Handler mainHandler;
    /**
     * A single thread, so work submitted from the main thread runs one task at a time in
     * submission order; restart shuts it down.
     */
    private ExecutorService executor;
    private SpaceCore core;
    /**
     * Lookup cache over the core; install and uninstall remove a package's entry so later lookups
     * are not served old data.
     */
    private AppCache spaceManager;
    /**
     * Gates every public operation; each one returns early with only a log line while this is
     * false.
     */
    private boolean startup;

    /**
     * Shared by every do* worker, so executor tasks and inline calls from other threads never run
     * install, uninstall, launch or service start at the same time.
     */
    private final Object lock = new Object();


    static {
        keepAlivePackages.add("com.tencent.mm");
        keepAlivePackages.add("com.tencent.mobileqq");
    }

    /**
     * The core is captured once here; restart resets SpaceCore, so the next instance picks up a
     * fresh core.
     */
    private SpaceSDK() {
        mainHandler = new Handler(Looper.getMainLooper());
        executor = Executors.newSingleThreadExecutor();
        core = SpaceCore.get();
        spaceManager = new AppCache(core);
    }

    public static SpaceSDK get() {
        return CheckUtils.checkNotNull(instance, "SpaceSDK not init");
    }

    /**
     * The NSConfig flags are set before the instance and core are created. instance stays assigned
     * even when initSpace returns false, so a second call fails the state check until restart is
     * called.
     */
    public static boolean initializer(Context context) {
        CheckUtils.checkState(instance == null, "SpaceSDK is initialized.");
        CheckUtils.checkNotNull(context, "SpaceSDK application is null.");

        NSConfig.ENABLE_IO_REDIRECT = true;
        NSConfig.ENABLE_INNER_SHORTCUT = false;
        instance = new SpaceSDK();
        instance.preloadCompatClasses();
        return instance.initSpace(context);

    }

    private boolean initSpace(Context application) {
        try {
            // startup is set only after core.startup succeeds. If loadInstalledApps or the service
            // start throws afterwards, isStartup() stays true while initializer returns false.
            core.startup(application);
            startup = true;
            spaceManager.loadInstalledApps();
            startRemoteService();
            return true;
        } catch (Throwable e) {
            L.e("SpaceSDK", "SpaceSDK init error:" + e + ",\r\n" + L.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Clears the cache, shuts down the executor (already queued tasks still run, no new ones are
     * accepted), drops the singleton and resets the core, after which initializer may be called
     * again.
     */
    public static void restart() {

        if (instance != null && instance.spaceManager != null) {
            instance.spaceManager.clear();
        }
        if (instance != null) instance.executor.shutdown();
        instance = null;
        SpaceCore.reset();


    }

    /**
     * 启动微信的RemoteService
     */
    private void startRemoteService() {
        // If the target package is not installed in the space, doStartService only logs and
        // nothing is started.
        startService(createRemoteServiceIntent());
    }

    /**
     * 设置日志回调
     *
     * @param callback
     */
    public static void setLogCallback(L.LogCallback callback) {
        NSConfig.setLogCallback(callback);
    }

    public boolean isStartup() {
        return startup;
    }

    public void install(String apkFile, boolean createShortcut) {
        install(apkFile, createShortcut, null);
    }

    /**
     * 安装apk
     *
     * @param apk      apk文件路径
     * @param callback
     */
    public void install(final String apk, final boolean createShortcut, final SpaceSDKCallback callback) {
        // No callback is invoked here, so a caller waiting on onStart or onFailed gets neither.
        if (!isStartup()) {
            L.i("SpaceSDK", "SpaceSDK install error. Space not startup.");
            return;
        }

        CheckUtils.checkState(core.isSpaceProcess(), "SpaceSDK install must with space process.");

        // A missing storage permission is reported through onFailed without onStart ever being
        // called.
        if (!hasPermission(core.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            Throwable error = new Throwable("SpaceSDK install permission error.");
            notifyFailed(callback, error);
            return;
        }

        notifyStart(callback);
        // Off the main thread the work runs inline and blocks the caller; on the main thread it
        // goes to the executor so the UI thread never waits on the lock or the install itself.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            doInstall(apk, createShortcut, callback);
        } else {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    doInstall(apk, createShortcut, callback);
                }
            });
        }

    }

    /**
     * Runs under the lock for the whole install, so a concurrent uninstall or launch of the same
     * package waits until the result has been reported.
     */
    private void doInstall(String apkFile, boolean createShortcut, SpaceSDKCallback callback) {
        synchronized (lock) {
            ensureSpaceReady();
            InstallResult result = null;
            Throwable error = null;
            // A missing file is reported as FileNotFoundException carrying the path, without
            // calling the core.
            if (!new File(apkFile).exists()) {
                notifyFailed(callback, new FileNotFoundException(apkFile));
                return;
            }
            try {
                result = core.installPackage(apkFile, 72);
            } catch (Throwable e) {
                error = e;
                L.e("SpaceSDK", "SpaceSDK install error.\n" + L.getStackTraceString(e));
            }

            if (result != null) {
                // The cache entry is dropped whether or not the install succeeded, before any
                // lookup below, so getInstalledAppInfo reads fresh data.
                spaceManager.remove(result.packageName);
                if (result.isSuccess) {
                    InstalledAppInfo appInfo = getInstalledAppInfo(result.packageName);
                    if (appInfo != null) {
                        // Any existing shortcut is removed before the optional new one is created;
                        // a failure of either is only logged and does not fail the install.
                        if (removeShortcut(result.packageName)) {
                            L.i("SpaceSDK", "SpaceSDK install removeShortcut result: true");
                        }

                        if (createShortcut) {
                            if (createShortcut(result.packageName)) {
                                L.i("SpaceSDK", "SpaceSDK install createShortcut result: true");
                            }
                        }
                        // The return values of the two lookups after preOptimization are ignored
                        // here; they only run the package through the cache.
                        preOptimization(result.packageName);
                        spaceManager.getApplicationInfo(result.packageName);
                        spaceManager.getLaunchIntent(result.packageName);

                        // 安装微信后启动其RemoteService
                        if (result.packageName.equals("com.tencent.mm")) {
                            startService(createRemoteServiceIntent());
                        }
                        notifyComplete(callback, appInfo, result);
                    } else {
                        error = new Throwable("SpaceSDK install error. InstalledAppInfo get null.");
                        notifyFailed(callback, error);
                    }
                } else {
                    error = new Throwable(apkFile + " install error. " + result.error);
                    notifyFailed(callback, error);
                }
            } else {
                // When the core returned no result, a thrown exception is kept as the cause;
                // otherwise the failure carries only the path.
                if (error != null) error = new Throwable(apkFile + " install error.", error);
                else error = new Throwable(apkFile + " install error.");
                notifyFailed(callback, error);
            }

        }
    }


    /**
     * 卸载指定pkg的apk
     *
     * @param packageName
     */
    public void uninstall(String packageName) {
        uninstall(packageName, null);
    }

    public void uninstall(final String packageName, final SpaceSDKCallback callback) {
        if (!isStartup()) {
            L.i("SpaceSDK", "SpaceSDK uninstall error. Space not startup.");
            return;
        }

        CheckUtils.checkState(core.isSpaceProcess(), "SpaceSDK uninstall must with space process.");

        if (TextUtils.isEmpty(packageName)) {
            notifyFailed(callback, new IllegalArgumentException("SpaceSDK uninstall packageName is empty."));
            return;
        }
        notifyStart(callback);

        if (Looper.myLooper() != Looper.getMainLooper()) {
            doUninstall(packageName, callback);
        } else {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    doUninstall(packageName, callback);
                }
            });
        }
    }

    /**
     * The record is read before uninstalling so the callback still receives the package's info
     * after it is gone.
     */
    private void doUninstall(String packageName, SpaceSDKCallback callback) {
        synchronized (lock) {
            Throwable error = null;
            ensureSpaceReady();
            InstalledAppInfo record = getInstalledAppInfo(packageName);
            if (record != null) {
                // The shortcut is removed even if the uninstall then fails.
                if (removeShortcut(packageName)) {
                    L.i("SpaceSDK", "SpaceSDK uninstall removeShortcut result: true");
                }
                boolean success = false;

                try {
                    success = core.uninstallPackage(packageName);
                } catch (Throwable e) {
                    error = e;
                    L.e("SpaceSDK", "SpaceSDK uninstall error.\n" + L.getStackTraceString(e));
                }
                if (success) {
                    // The cache entry is removed only on success; a failed uninstall leaves the
                    // cached info in place.
                    spaceManager.remove(record.packageName);
                    notifyComplete(callback, record, null);
                } else {
                    if (error != null) error = new Throwable("SpaceSDK uninstall error.", error);
                    else error = new Throwable("SpaceSDK uninstall error.");
                    notifyFailed(callback, error);
                }

            } else {
                error = new Throwable("SpaceSDK uninstall error. not find " + packageName);
                notifyFailed(callback, error);
            }


        }
    }

    /**
     * 启动指定pkg的apk
     *
     * @param packageName
     */
    public void launcher(String packageName) {
        // The kill runs before the startup check, so it happens even when the space is not
        // started; packages in keepAlivePackages are left running.
        killAppUnlessKept(packageName);
        launcher(packageName, null);
    }

    public void launcher(final String packageName, final SpaceSDKCallback callback) {
        if (!isStartup()) {
            L.i("SpaceSDK", "SpaceSDK launcher error. Space not startup.");
            return;
        }
        // prepareLaunch runs before the process check and before an empty package name is
        // rejected.
        SpaceCore.get().prepareLaunch();
        CheckUtils.checkState(core.isSpaceProcess(), "SpaceSDK launcher must with space process.");

        if (TextUtils.isEmpty(packageName)) {
            notifyFailed(callback, new IllegalArgumentException("SpaceSDK launcher packageName is empty."));
            return;
        }

        notifyStart(callback);

        if (Looper.myLooper() != Looper.getMainLooper()) {
            doLaunch(packageName, null, callback);
        } else {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    doLaunch(packageName, null, callback);
                }
            });
        }

    }


    /**
     * Calls the worker directly on the calling thread, including the main thread, with no startup
     * or process check and no callback.
     */
    public void launcherActivity(String packageName, Intent activity) {
        doLaunch(packageName, activity, null);
    }



    private void doLaunch(String packageName, Intent activity, SpaceSDKCallback callback) {
        synchronized (lock) {
            ensureSpaceReady();
            InstalledAppInfo appInfo = getInstalledAppInfo(packageName);
            if (appInfo != null) {
                // An explicit activity intent takes priority; otherwise the cached launch intent
                // is used, and null from either path is reported as failure.
                Intent launch = (activity == null) ? getLaunchIntent(packageName) : activity;
                if (launch != null) {
                    try {
                        // Only 0 counts as success; any other code is thrown so the catch below
                        // turns it into onFailed together with the launch intent.
                        int code = CoreStaticProxy.startActivity(launch, 0);
                        if (code != 0) {
                            throw new IllegalArgumentException("start activity code = " + code + "\nlaunch = " + launch);
                        }
                        // The LaunchHelper hook runs only after a successful start and before
                        // onComplete.
                        if (LaunchHelper.needsPostLaunch(packageName)) {
                            LaunchHelper.onPostLaunch(CoreStaticProxy.getContext(), packageName);
                        }
                        notifyComplete(callback, appInfo, null);
                    } catch (Throwable e) {
                        L.e("SpaceSDK", "SpaceSDK launcher start activity error.\n" + L.getStackTraceString(e));
                        Throwable error = new Throwable("SpaceSDK launcher error.", e);
                        notifyFailed(callback, error);
                    }
                } else {
                    Throwable error = new Throwable("SpaceSDK launcher error. not find launch intent");
                    notifyFailed(callback, error);
                }
            } else {
                Throwable error = new Throwable("SpaceSDK launcher error. not find " + packageName);
                notifyFailed(callback, error);
            }
        }
    }

    /**
     * 预先优化指定应用
     *
     * @param packageName
     */
    public void preOptimization(String packageName) {
        try {
            core.preOptimize(packageName);
        } catch (Throwable e) {
            L.e("SpaceSDK", "SpaceSDK preOptimization error.\n" + L.getStackTraceString(e));
        }

    }

    public Intent getLaunchIntent(String packageName) {
        return spaceManager.getLaunchIntent(packageName);
    }

    /**
     * 创建桌面快捷方式
     *
     * @param packageName
     */
    public boolean createShortcut(String packageName) {
        // A missing permission is only logged; the core call is attempted regardless and its
        // boolean returned, with false on any exception.
        if (!hasPermission(core.getContext(), "com.android.launcher.permission.INSTALL_SHORTCUT")) {
            L.i("SpaceSDK", "SpaceSDK createShortcut permission error.");
        }
        try {
            return core.createShortcut(0, packageName, null);
        } catch (Throwable e) {
            L.e("SpaceSDK", "SpaceSDK createShortcut error.\n" + L.getStackTraceString(e));
        }
        return false;
    }

    /**
     * 删除桌面快捷方式
     *
     * @param packageName
     */
    public boolean removeShortcut(String packageName) {
        // Same pattern as createShortcut: the permission result is only logged, and an exception
        // yields false.
        if (!hasPermission(core.getContext(), "com.android.launcher.permission.UNINSTALL_SHORTCUT")) {
            L.i("SpaceSDK", "SpaceSDK removeShortcut permission error.");
        }
        try {
            return core.removeShortcut(0, packageName, null, null);
        } catch (Throwable e) {
            L.e("SpaceSDK", "SpaceSDK removeShortcut error.\n" + L.getStackTraceString(e));
        }
        return false;
    }


    /**
     * Checks the permission for this process's own pid and uid, not for any package installed in
     * the space.
     */
    private static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission,
                Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 获取已安装的应用列表
     *
     * @return
     */
    public List<InstalledAppInfo> getAllInstalledAppList() {
        // Returns null, not an empty list, when the cache throws.
        List<InstalledAppInfo> installList = null;
        try {
            installList = spaceManager.getAllInstalledApps();
        } catch (Throwable e) {
            L.e("SpaceSDK", "getAllInstalledAppList error.\n" + L.getStackTraceString(e));
        }
        return installList;
    }

    /**
     * 获取应用安装信息
     *
     * @param packageName
     * @return
     */
    public InstalledAppInfo getInstalledAppInfo(String packageName) {
        return spaceManager.getInstalledAppInfo(packageName);
    }


    /**
     * 获取已安装应用程序的ApplicationInfo
     *
     * @param packageName
     * @return
     */
    public ApplicationInfo getApplicationInfo(String packageName) {
        return spaceManager.getApplicationInfo(packageName);

    }

    /**
     * 获取已安装应用程序的PackageInfo
     *
     * @param packageName
     * @param flags
     * @return
     */
    public PackageInfo getPackageInfo(String packageName, int flags) {
        try {
            // Any failure is logged and turned into a null return.
            return AppClient.get().getPackageInfo(packageName, flags, 0);

        } catch (Throwable e) {
            L.e("SpaceSDK", "getPackageInfo error.\n" + L.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 获取对应id的应用包名
     *
     * @param topId
     * @return
     */
    public String getAppPackageName(int topId) {
        try {
            // Any failure is logged and turned into a null return.
            return ProxyManager.get().getAppPackageName(topId);
        } catch (Throwable e) {
            L.e("SpaceSDK", "getAppPackageName error.\n" + L.getStackTraceString(e));
        }
        return null;
    }



    /**
     * On the main thread the callback runs inline; from a worker it is posted. Handler posts run
     * in order, so onStart still comes before the worker's onComplete or onFailed.
     */
    private void notifyStart(final SpaceSDKCallback callback) {
        if (callback == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStart();
        } else {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
    }

    /**
     * Logs even when there is no callback; result is null for uninstall and launch.
     */
    private void notifyComplete(final SpaceSDKCallback callback, final InstalledAppInfo appInfo, final InstallResult result) {
        L.i("SpaceSDK", "Task on complete. " + appInfo + ", " + result);
        if (callback == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onComplete(appInfo, result);
        } else {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    callback.onComplete(appInfo, result);
                }
            });
        }
    }

    /**
     * The failure is always logged with its stack trace before the null check, so failures without
     * a callback still appear in the log.
     */
    private void notifyFailed(final SpaceSDKCallback callback, final Throwable error) {
        L.e("SpaceSDK", "Task on failed. " + L.getStackTraceString(error));
        if (callback == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onFailed(error);
        } else {
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    callback.onFailed(error);
                }
            });
        }
    }

    /**
     * 确保虚拟环境准备就绪
     */
    void ensureSpaceReady() {
        // Each do* worker calls this first while holding the lock, so two workers never prepare
        // the engine at the same time.
        if (!core.isEngineReady()) {
            core.prepareEngine();
        }
    }

    /**
     * Feeds a synthetic RemoteException to RemoteExceptionHandler and swallows anything it throws.
     */
    public void testCrash() {
        try {
            RemoteExceptionHandler.handle(new RemoteException("Test remote exception."));
        } catch (Throwable e) {
        }
    }

    public static void antiNonSdk() {
        NoneSdkManager.runAntiCheck();
    }

    // 加载一些系统兼容类
    private void preloadCompatClasses() {

        // Returns at JELLY_BEAN and above; only older releases construct each compat class once
        // with null arguments, and any failure is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        try {
            new CompatBase();
            new CompatMember(null, null);
            new TypedCompatMember<>(null, null);
            new CompatAccessor(null, null);
            new CompatInvoker(null, null);
            new CompatLookup(null, null);
            new CompatBridge(null, null);
            new TypedCompatAccessor<>(null, null);
            new TypedCompatInvoker<>(null, null);
            new CompatResolver(null, null);
            new TypedCompatLookup<>(null, null);
            new TypedCompatBridge<>(null, null);
        } catch (Throwable e) {
            //Ignore
        }
    }

    /**
     * Uses the same threading rule as install; an intent without a package is dropped silently
     * because the worker looks the package up by getPackage.
     */
    public void startService(Intent intent) {
        if (!isStartup()) {
            L.i("SpaceSDK", "SpaceSDK launcher error. Space not startup.");
            return;
        }

        if (intent == null || TextUtils.isEmpty(intent.getPackage())) return;

        if (Looper.myLooper() != Looper.getMainLooper()) {
            doStartService(intent);
        } else {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    doStartService(intent);
                }
            });
        }


    }

    /**
     * There is no callback; a non-zero code is thrown and caught only so it reaches the error log.
     */
    private void doStartService(Intent intent) {
        synchronized (lock) {
            ensureSpaceReady();

            L.d("SpaceSDK", "****realStartService****" + intent.getPackage());

            InstalledAppInfo appInfo = getInstalledAppInfo(intent.getPackage());
            if (appInfo != null) {

                try {
                    int code = CoreStaticProxy.startService(intent, 0);
                    L.d("SpaceSDK", "****realStartService code****" + code);
                    if (code != 0) {
                        throw new IllegalArgumentException("start service code = " + code + "\nintent = " + intent);
                    }
                } catch (Throwable e) {
                    L.e("SpaceSDK", "SpaceSDK start service error.\n" + L.getStackTraceString(e));
                }
            } else {
                L.d("SpaceSDK", "start service fail,uninstalled app," + intent.getPackage());
            }

        }
    }

    /**
     * Both the explicit component and the package are set, because startService drops intents
     * whose getPackage is empty.
     */
    private Intent createRemoteServiceIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.remoteservice.RemoteService"));
        intent.setPackage("com.tencent.mm");
        return intent;
    }


    /**
     * Kills the package through CoreStaticProxy unless it is in keepAlivePackages.
     */
    private void killAppUnlessKept(String packageName) {
        if (!keepAlivePackages.contains(packageName)) {
            CoreStaticProxy.killApp(packageName);
        }
    }
}
