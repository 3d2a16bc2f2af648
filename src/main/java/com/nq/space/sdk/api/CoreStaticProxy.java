/*
 * Static entry points that hand most work to the SpaceCore singleton, ProxyManager,
 * AccountManagerProxy or SUserHandle, so callers need no instance. initOtherService builds the
 * server-side services and registers them in ServiceRegistry in a fixed order, but only once
 * startup is confirmed. providerCall and providerCallInitProcess pass binders between processes
 * inside Bundles. The first hands out the ServiceFetcher binder; the second waits on the init
 * lock, sets up the client and returns the client binder and pid. The onCreateWithStub methods
 * take a real intent out of a stub intent and relaunch it as an activity, broadcast or service,
 * and getProcessName caches this process's name in a static field.
 */
package com.nq.space.sdk.api;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorDescription;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.nq.space.sdk.client.SClientImpl;
import com.nq.space.sdk.client.def.ClientProcess;
import com.nq.space.sdk.client.inject.StubBase;
import com.nq.space.sdk.client.ipc.AccountManagerProxy;
import com.nq.space.sdk.client.ipc.ProxyManager;
import com.nq.space.sdk.client.hook.delegate.ComponentDelegate;
import com.nq.space.sdk.client.hook.delegate.TaskDescriptionDelegate;
import com.nq.space.sdk.client.hook.proxies.am.ActivityManagerStub;
import com.nq.space.sdk.client.hook.proxies.am.HCallbackStub;
import com.nq.space.sdk.helper.binder.ServiceRegistry;
import com.nq.space.sdk.helper.compat.BundleCompat;
import com.nq.space.sdk.helper.utils.IntentUtils;
import com.nq.space.sdk.helper.utils.L;
import com.nq.space.sdk.helper.utils.Reflect;
import com.nq.space.sdk.os.SUserHandle;
import com.nq.space.sdk.remote.InstallResult;
import com.nq.space.sdk.remote.InstalledAppInfo;
import com.nq.space.sdk.remote.StubActivityRecord;
import com.nq.space.sdk.server.ServiceCache;
import com.nq.space.sdk.server.ServiceFetcher;
import com.nq.space.sdk.server.accounts.AccountService;
import com.nq.space.sdk.server.am.ActivityService;
import com.nq.space.sdk.server.am.ReceiverBridge;
import com.nq.space.sdk.server.content.ContentObserverRegistry;
import com.nq.space.sdk.server.device.DeviceInfoService;
import com.nq.space.sdk.server.job.NSJobSchedulerService;
import com.nq.space.sdk.server.location.SpaceLocationService;
import com.nq.space.sdk.server.notification.NotificationService;
import com.nq.space.sdk.server.pm.AppService;
import com.nq.space.sdk.server.pm.PackageService;
import com.nq.space.sdk.server.pm.UserService;
import com.nq.space.sdk.server.sync.ConfigService;
import com.nq.space.sdk.server.sync.IAccountService;
import com.nq.space.sdk.server.sync.IActivityService;
import com.nq.space.sdk.server.sync.IAppRequestListener;
import com.nq.space.sdk.server.sync.IAppService;
import com.nq.space.sdk.server.sync.IContentService;
import com.nq.space.sdk.server.sync.IDeviceInfoService;
import com.nq.space.sdk.server.sync.IJobService;
import com.nq.space.sdk.server.sync.ILocationService;
import com.nq.space.sdk.server.sync.INotificationService;
import com.nq.space.sdk.server.sync.IPackageService;
import com.nq.space.sdk.server.sync.IUserService;
import com.nq.space.sdk.server.vs.ConfigStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class CoreStaticProxy {

    public static Context getContext() {
        return SpaceCore.get().getContext();
    }

    public static int myUid() {
        return SpaceCore.get().myUid();
    }

    public static int myUserId() {
        return SpaceCore.get().myUserId();
    }

    public static boolean isAppInstalled(String packageName) {
        return SpaceCore.get().isAppInstalled(packageName);
    }

    public static Object mainThread() {
        return SpaceCore.mainThread();
    }

    public static ComponentDelegate getComponentDelegate() {
        return SpaceCore.get().getComponentDelegate();
    }

    public static String getHostPkg() {
        return SpaceCore.get().getHostPkg();
    }

    public static boolean isNSAppProcess() {
        return SpaceCore.get().isNSAppProcess();
    }

    public static Resources getResources(String pkg) {
        return SpaceCore.get().getResources(pkg);
    }

    /**
     * Resolve ActivityInfo
     */
    public static ActivityInfo resolveActivityInfo(Intent intent, int userId) {
        return SpaceCore.get().resolveActivityInfo(intent, userId);
    }

    /**
     * Resolve ServiceInfo
     */
    public static ServiceInfo resolveServiceInfo(Intent intent, int userId) {
        return SpaceCore.get().resolveServiceInfo(intent, userId);
    }

    public static IAppRequestListener getAppRequestListener() {
        return SpaceCore.get().getAppRequestListener();
    }

    public static PackageManager getPM() {
        return SpaceCore.getPM();
    }

    public static TaskDescriptionDelegate getTaskDescriptionDelegate() {
        return SpaceCore.get().getTaskDescriptionDelegate();
    }

    public static int getInstalledAppCount() {
        return SpaceCore.get().getInstalledAppCount();
    }

    public static PackageManager getUnHookPackageManager() {
        return SpaceCore.get().getUnHookPackageManager();
    }

    public static boolean isOutsidePackageVisible(String pkg) {
        return SpaceCore.get().isOutsidePackageVisible(pkg);
    }

    public static boolean isServerProcess() {
        return SpaceCore.get().isServerProcess();
    }

    public static boolean isMainProcess() {
        return SpaceCore.get().isMainProcess();
    }

    public static int[] getPackageInstalledUsers(String packageName) {
        return SpaceCore.get().getPackageInstalledUsers(packageName);
    }

    public static boolean isPackageLaunched(int userId, String packageName) {
        return SpaceCore.get().isPackageLaunched(userId, packageName);
    }

    public static int getSystemPid() {
        return SpaceCore.get().getSystemPid();
    }

    public static ConditionVariable getInitLock() {
        return SpaceCore.get().getInitLock();
    }

    public static int[] getGids() {
        return SpaceCore.get().getGids();
    }

    public static boolean isOutsideInstalled(String packageName) {
        return SpaceCore.get().isOutsideInstalled(packageName);
    }

    public static boolean isAppInstalledAsUser(int uid, String packageName) {
        return SpaceCore.get().isAppInstalledAsUser(uid, packageName);
    }

    public static boolean isAppRunning(String packageName) {
        // Default check the app run in current user
        return SpaceCore.get().isAppRunning(packageName, myUserId());
    }

    public static PackageManager getPackageManager() {
        return SpaceCore.get().getPackageManager();
    }

    public static boolean uninstallPackage(String pkg) {
        return SpaceCore.get().uninstallPackage(pkg);
    }

    public static InstallResult installPackage(String pkg, int flags) {
        return SpaceCore.get().installPackage(pkg, flags);
    }

    public static boolean installPackageAsUser(int user, String packageName) {
        return SpaceCore.get().installPackageAsUser(user, packageName);
    }

    public static boolean isStartup() {
        return SpaceCore.get().isStartup();
    }

    /**
     * Goes to SpaceSDK rather than SpaceCore and does not use flags, so the package name alone
     * picks the returned record.
     */
    public static InstalledAppInfo getInstalledAppInfo(String pkg, int flags) {
        return SpaceSDK.get().getInstalledAppInfo(pkg);
    }

    public static List<InstalledAppInfo> getInstalledApps(int flags) {
        return SpaceCore.get().getInstalledApps(flags);
    }

    /**
     * Starts the activity through ProxyManager for the given user instead of through a host
     * Context.
     */
    public static int startActivity(Intent intent, int userId) {
        return ProxyManager.get().startActivity(intent, userId);
    }

    public static int startActivity(
            Intent intent,
            ActivityInfo info,
            IBinder resultTo,
            Bundle options,
            String resultWho,
            int requestCode,
            int userId
    ) {
        return ProxyManager.get().startActivity(intent, info, resultTo, options, resultWho, requestCode, userId);
    }

    /**
     * Returns true at once, without building anything, when the core is not started; every path
     * returns true. Each service's init call comes before its get and register calls.
     * ReceiverBridge.attach receives both ActivityService and AppService, so it follows the setup
     * of both. AppService.systemReady runs only after the notification service is initialised and
     * registered.
     */
    public static boolean initOtherService(Context context) {
        if (!isStartup()) {
            return true;
        }
        PackageService.init();
        ServiceRegistry.register(IPackageService.class, PackageService.get());
        ActivityService.init(context);
        ServiceRegistry.register(IActivityService.class, ActivityService.get());
        ServiceRegistry.register(IUserService.class, UserService.get());
        AppService.init();
        ServiceRegistry.register(IAppService.class, AppService.get());
        ReceiverBridge.attach(ActivityService.get(), AppService.get());

        // The job service is registered only on API 21 and above, where the platform JobScheduler
        // exists.
        if (Build.VERSION.SDK_INT >= 21) {
            ServiceRegistry.register(IJobService.class, NSJobSchedulerService.get());
        }

        NotificationService.init(context);
        ServiceRegistry.register(INotificationService.class, NotificationService.get());
        AppService.get().systemReady();

        AccountService.init();
        ServiceRegistry.register(IAccountService.class, AccountService.get());
        ServiceRegistry.register(ConfigService.class, ConfigStore.getInstance());
        ServiceRegistry.register(IDeviceInfoService.class, DeviceInfoService.get());
        ServiceRegistry.register(ILocationService.class, SpaceLocationService.get());

        // ContentObserverRegistry is registered under IContentService, initialised, and then also
        // added to ServiceCache under the name "content", so it can be reached both ways.
        ServiceRegistry.register(IContentService.class, ContentObserverRegistry.get());
        ContentObserverRegistry.init();
        addService("content", ContentObserverRegistry.get());
        return true;
    }

    private static void addService(String name, IBinder service) {
        ServiceCache.addService(name, service);
    }

    /**
     * Key "@" returns a new Bundle that holds the ServiceFetcher binder under the shared binder
     * key. "register" and any other key, including null, return null, so callers must handle a
     * null Bundle.
     */
    public static Bundle providerCall(String key) {
        if ("@".equals(key)) {
            Bundle bundle = new Bundle();
            BundleCompat.putBinder(bundle, "com.nq.space._NS_._binder", ServiceFetcher.get());
            return bundle;
        }
        if ("register".equals(key)) {
            return null;
        }
        return null;
    }

    public static AuthenticatorDescription[] getAuthenticatorTypes() {
        return AccountManagerProxy.get().getAuthenticatorTypes();
    }

    public static int getCallingUserId() {
        return SUserHandle.getCallingUserId();
    }

    /**
     * Keeps the user's accounts that pass both filters, where a null set means no limit on that
     * criterion. Example: accounts A of type x and B of type y, with expectedAccounts null and
     * accountsType {x}, give [A]. With both sets null, every account is returned. The list is
     * sized up front to the full account count.
     */
    public static ArrayList<Account> getAcceptableAccountChoices(int userId, Set<Account> expectedAccounts, Set<String> accountsType) {
        Account[] accounts = getAccounts(userId);
        ArrayList<Account> list = new ArrayList<>(accounts.length);
        for (Account account : accounts) {
            if ((expectedAccounts == null || expectedAccounts.contains(account))
                    && (accountsType == null || accountsType.contains(account.type))) {
                list.add(account);
            }
        }
        return list;
    }

    public static Account[] getAccounts(int userId) {
        return AccountManagerProxy.get().getAccounts(userId, null);
    }

    public static AccountManagerFuture<Bundle> addAccount(
            int userId,
            String accountType,
            String authTokenType,
            String[] requiredFeatures,
            Bundle addAccountOptions,
            Activity activity,
            AccountManagerCallback<Bundle> callback,
            Handler handler
    ) {
        return AccountManagerProxy.get().addAccount(
                userId,
                accountType,
                authTokenType,
                requiredFeatures,
                addAccountOptions,
                activity,
                callback,
                handler
        );
    }

    /**
     * Calls setLastChosenActivity by reflection on the current application's PackageManager. The
     * MIME type comes from this context's content resolver, and only default-category activities
     * match. Any exception, such as the method not being found, is logged at debug level and
     * swallowed, so the caller never sees a failure.
     */
    public static void setLastChosenActivity(Context context, Intent intent, IntentFilter intentFilter, int userId) {
        try {
            Reflect.on(SClientImpl.get().getCurrentApplication().getPackageManager()).call(
                    "setLastChosenActivity", intent, intent.resolveTypeIfNeeded(context.getContentResolver()),
                    PackageManager.MATCH_DEFAULT_ONLY, intentFilter, userId, intent.getComponent());
        } catch (Exception e) {
            L.d("CoreStaticProxy", "Error calling setLastChosenActivity.\n" + L.getStackTraceString(e));
        }
    }

    /**
     * StubActivityRecord decodes the target from the stub intent, and nothing happens when it
     * holds no target intent. If the target's process name equals this process's name and its user
     * matches this user, the HCallbackStub injection is checked again and the intent starts
     * directly from the given context. Otherwise the intent is sent through ProxyManager for the
     * recorded user.
     */
    public static void onCreateWithStubActivity(Context context, Intent intent) {
        StubActivityRecord stubActivityRecord = new StubActivityRecord(intent);
        if (stubActivityRecord.intent != null) {
            if (TextUtils.equals(stubActivityRecord.info.processName, ClientProcess.getProcessName()) && stubActivityRecord.userId == SUserHandle.myUserId()) {
                CoreStaticProxy.checkClass(HCallbackStub.class);
                Intent targetIntent = stubActivityRecord.intent;
                // Extras must unparcel with the app's own class loader, because the host loader
                // cannot resolve Parcelable classes defined by the app.
                targetIntent.setExtrasClassLoader(SClientImpl.get().getCurrentApplication().getClassLoader());
                context.startActivity(targetIntent);
            } else {
                startActivity(stubActivityRecord.intent, stubActivityRecord.userId);
            }
        }
    }

    /**
     * Blocks on the init lock, if one exists, so the client is not set up before the core signals
     * it is ready.
     */
    public static Bundle providerCallInitProcess(Bundle args) {
        ConditionVariable conditionVariable = getInitLock();
        if (conditionVariable != null) {
            conditionVariable.block();
        }
        // Reads the binder and suid from args and hands them to SClientImpl.initProcess.
        // Bundle.getInt yields 0 when the suid key is missing. The reply carries the client binder
        // and this process's pid.
        IBinder binder = BundleCompat.getBinder(args, "com.nq.space._NS_._binder");
        int suid = args.getInt("com.nq.space._NS_._suid");
        SClientImpl simpleClient = SClientImpl.get();
        simpleClient.initProcess(binder, suid);
        Bundle bundle = new Bundle();
        BundleCompat.putBinder(bundle, "com.nq.space._NS_._client", simpleClient.asBinder());
        bundle.putInt("com.nq.space._NS_._pid", android.os.Process.myPid());
        return bundle;
    }

    public static void checkClass(Class<? extends StubBase> stub) {
        InvocationStubManager.getInstance().injectIfBad(stub);
    }

    /**
     * A job stub only checks the ActivityManager hook again before running.
     */
    public static void onCreateWithStubJob() {
        CoreStaticProxy.checkClass(ActivityManagerStub.class);
    }

    public static int getUserId(int uid) {
        return SUserHandle.getUserId(uid);
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT makes any result from the started activity go back to whoever
     * started the stub, not to the stub. The method returns silently when no target intent was
     * recorded.
     */
    public static void onCreateWithStubPendingActivity(Intent stubIntent) {
        StubActivityRecord r = new StubActivityRecord(stubIntent);
        if (r.intent == null) {
            return;
        }
        r.intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(r.intent, r.userId);
    }

    /**
     * The user id defaults to -1 when the extra is missing. A broadcast is sent only when a real
     * intent is present and IntentUtils turns it into a non-null broadcast intent.
     */
    public static void onCreateWithStubPendingReceiver(Context context, Intent stubIntent) {
        Intent realIntent = stubIntent.getParcelableExtra("com.nq.space._NS_._intent");
        int userId = stubIntent.getIntExtra("com.nq.space._NS_._user_id", -1);
        if (realIntent != null) {
            Intent newIntent = IntentUtils.toBroadcastIntent(realIntent, userId);
            if (newIntent != null) {
                context.sendBroadcast(newIntent);
            }
        }
    }

    /**
     * Unlike the receiver path, a missing user id defaults to 0 here. A null stub intent or a
     * missing real intent is ignored, and no service is started.
     */
    public static void onCreateWithStubPendingService(Intent stubIntent) {
        if (stubIntent != null) {
            Intent intent = stubIntent.getParcelableExtra("com.nq.space._NS_._intent");
            int userId = stubIntent.getIntExtra("com.nq.space._NS_._user_id", 0);
            if (intent != null) {
                ProxyManager.get().startService(userId, intent);
            }
        }
    }

    public static void setComponentDelegate(ComponentDelegate delegate) {
        SpaceCore.get().setComponentDelegate(delegate);
    }

    /**
     * Cached name for getProcessName. It stays null until a name without "space_cp" is found.
     */
    private static String mCurrentProcessName = null;

    /**
     * Returns the cached name when set. Otherwise it searches the running app processes for this
     * pid and returns null if none matches.
     */
    public static String getProcessName() {
        if (!TextUtils.isEmpty(mCurrentProcessName)) {
            return mCurrentProcessName;
        }
        String currentProcessName = null;
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) CoreStaticProxy.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    currentProcessName = appProcess.processName;
                    break;
                }
            }
        }
        // Names containing "space_cp" are returned but never cached, so every call from such a
        // process asks ActivityManager again.
        if (currentProcessName != null && !currentProcessName.contains("space_cp")) {
            mCurrentProcessName = currentProcessName;
        }
        return currentProcessName;
    }

    public static void killApp(String pkg) {
        SpaceCore.get().killApp(pkg, 0);
    }

    public static void killAllApp() {
        SpaceCore.get().killAllApp();
    }

    public static void restart() {
        SpaceSDK.restart();
    }

    /**
     * Turns ProxyManager's result into 1 when it is non-null and 0 when it is null.
     */
    public static int startService(Intent intent, int userId) {
        if (ProxyManager.get().startService(userId, intent) != null) {
            return 1;
        } else {
            return 0;
        }
    }

}
