/*
 * Declares the facade a host app uses to drive a virtual app space: install, uninstall, launch,
 * kill and query packages, forward activity, account and provider calls, and plug in host
 * callbacks for logging, stub configuration, input and keyword filtering. Calls that take an
 * OnSpaceCallback report their progress through onStart, onComplete or onFailed instead of a
 * return value. InstallResult and InstalledAppInfo are plain public-field holders, so callers get
 * results without depending on the SDK's own record types.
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

import com.nq.space.sdk.client.hook.delegate.ComponentDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface SpaceProxy {

    /**
     * The key getters return fixed strings; in the implementation below each returns a constant
     * literal, so the value is the same on every call.
     */
    String getExtraUserHandlerString();

    String getKeyInitProcessString();

    String getKeySplashString();

    String getKeyUriString();

    String getKeyUserIdString();



    /**
     * Severity levels for log callbacks, ordered from LEVEL_ANR at -1 up to LEVEL_CRASH at 5, so a
     * larger number means a more severe level.
     */
    interface SpaceLogCallback {
        int LEVEL_ANR = -1;
        int LEVEL_VERBOSE = 0;
        int LEVEL_DEBUG = 1;
        int LEVEL_INFO = 2;
        int LEVEL_WARN = 3;
        int LEVEL_ERROR = 4;
        int LEVEL_CRASH = 5;

        /**
         * The boolean result is handed back to the logging side; when no host callback is set, the
         * adapter in SpaceProxyImpl answers false.
         */
        boolean callback(int level, String tag, String msg);
    }


    void logV(String tag, String msg);

    void logI(String tag, String msg);

    void logW(String tag, String msg);

    void logE(String tag, String msg);

    Resources getResources(String packageName);

    Context getContext();

    ActivityInfo resolveActivityInfo(Intent intent, int flags);

    int startActivity(Intent intent, int userId);

    /**
     * The full form carries the resolved ActivityInfo, result target, options, result tag and
     * request code along with the user id, for starts that expect a result.
     */
    int startActivity(Intent intent, ActivityInfo info, IBinder resultTo, Bundle options,
                      String resultWho, int requestCode, int userId);

    boolean initOtherService(Context context);

    Bundle providerCall(String arg);

    AuthenticatorDescription[] getAuthenticatorTypes();

    int getCallingUserId();

    /**
     * Takes the accounts of a type and the allowed account types for the given user and returns
     * the accounts the core accepts as choices.
     */
    ArrayList<Account> getAcceptableAccountChoices(int userId,Set<Account> accountsOfType, Set<String> allowableAccountTypes);
    Account[] getAccounts(int userId);
    /**
     * Mirrors the platform AccountManager.addAccount signature with a leading user id; the outcome
     * arrives through the returned future and, if given, the callback on the handler.
     */
    AccountManagerFuture<Bundle>addAccount(int userId, final String accountType, final String authTokenType, final String[] requiredFeatures, final Bundle addAccountOptions, final Activity activity, final AccountManagerCallback<Bundle> callback, final Handler handler);

    void setLastChosenActivity(Context context, Intent intent, IntentFilter filter, int match);

    void onCreateWithStubActivity(Context context, Intent intent);

    Bundle providerCallInitProcess(Bundle extras);

    void onCreateWithStubJob();

    int getUserId(int uid);

    void onCreateWithStubPendingActivity(Intent intent);

    void onCreateWithStubPendingReceiver(Context context, Intent intent);

    void onCreateWithStubPendingService(Intent intent);

    /**
     * Host-supplied names and classes of stub components and chooser keys; the core reads them
     * through an adapter that turns a null host callback into null, false or 0 answers.
     */
    interface NSConfigCallback {
        String getStubActivityName();

        String getStubDialogName();

        String getStubContentProviderName();

        String getResolverActivityName();

        String getShortcutHandleActivityName();

        Class<?> getStubPendingActivity();

        Class<?> getStubPendingService();

        Class<?> getStubPendingReceiver();

        Class<?> getChooserActivity();

        boolean chooserActivityCheckIntent(Intent target);

        String getChooserActivityDataKey();

        String getChooserActivityWhoKey();

        String getChooserActivityRequestCodeKey();

        int getResourceId(String name, String type);

    }

    /**
     * Both setters wrap the given callback before registering it, so passing null still registers
     * an adapter rather than nothing.
     */
    void setLogCallback(SpaceLogCallback callback);

    void setSettingCallback(NSConfigCallback callback);


    interface InputCallback{
        void callback(Object proxy, String packageName);
    }
    void setInputCallback(InputCallback callback);

    /**
     * filter returns the text to use in place of input; one filter serves both the activity
     * manager and the notification hooks.
     */
    interface KeyWordFilter{
        String filter(String input);
    }

    void setKeyWordFilter(KeyWordFilter filter);




    boolean initializer(Context context);

    /**
     * Results reach onComplete already converted to this interface's nested types; either argument
     * can be null when the SDK reports null.
     */
    interface OnSpaceCallback{
        void onStart();
        void onFailed(Throwable throwable);
        void onComplete(InstalledAppInfo installedAppInfo, InstallResult installResult);
    }

    boolean isStartup();
    /**
     * auto is passed through to the SDK unchanged; the implementation kills the package before
     * every install and uninstall.
     */
    void install(String packageName, boolean auto);

    void install(String packageName, boolean auto, final OnSpaceCallback callback);

    void uninstall(String packageName);

    void uninstall(String packageName, final OnSpaceCallback callback);

    void launcher(String packageName);

    void launcher(String packageName, final OnSpaceCallback callback);

    void launcherActivity(String packageName, Intent target);

    void preOptimization(String packageName);

    Intent getLaunchIntent(String packageName);

    boolean createShortcut(String packageName);

    boolean removeShortcut(String packageName);



    /**
     * Mutable result holder with no validation; error may be null on success.
     */
    class InstallResult{
        public boolean isSuccess;
        public boolean isUpdate;
        public String packageName;
        public String error;

        @Override
        public String toString() {
            return "InstallResult{" +
                    "isSuccess=" + isSuccess +
                    ", isUpdate=" + isUpdate +
                    ", packageName='" + packageName + '\'' +
                    ", error='" + error + '\'' +
                    '}';
        }
    }
    class InstalledAppInfo{
        public String packageName;
        public String apkPath;
        public String libPath;
        public int appId;
        public boolean dependSystem;
        /**
         * The implementation's converter never copies this field, so it stays false on every
         * returned object.
         */
        @Deprecated
        public boolean skipDexOpt;
        public int versionCode;
        public String versionName;

        @Override
        public String toString() {
            return "InstalledAppInfo{" +
                    "packageName='" + packageName + '\'' +
                    ", apkPath='" + apkPath + '\'' +
                    ", libPath='" + libPath + '\'' +
                    ", appId=" + appId +
                    ", dependSystem=" + dependSystem +
                    ", skipDexOpt=" + skipDexOpt +
                    ", versionCode=" + versionCode +
                    ", versionName='" + versionName + '\'' +
                    '}';
        }
    }

    /**
     * May return null rather than an empty list when the SDK has no list.
     */
    List<InstalledAppInfo> getAllInstalledAppList();

    InstalledAppInfo getInstalledAppInfo(String packageName);

    ApplicationInfo getApplicationInfo(String packageName);

    PackageInfo getPackageInfo(String packageName,int flag);

    /**
     * Sends a named call with an argument and extras and returns the reply Bundle, which may be
     * null.
     */
    Bundle providerCallExtra(String call,String arg,Bundle bundle);
    void testCrash();

    void setComponentDelegate(ComponentDelegate delegate);

    /**
     * Switches positioning on or off for one package.
     */
    void setPositioningDisable(String packageName,boolean isDisable);

    void killApp(String packageName);

    void killAllApp();

    void restart();


    /**
     * Looks up the package running in the process with the given pid.
     */
    String getAppPackageName(int pid);
}
