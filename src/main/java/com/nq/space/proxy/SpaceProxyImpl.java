/*
 * Implements the facade by forwarding nearly every call to static core entry points on
 * CoreStaticProxy, to the SpaceSDK instance from SpaceSDK.get(), or to hook stubs, and holds no
 * state of its own. Host callbacks are wrapped in three private adapter classes that turn a null
 * host callback into no-ops or default answers, so the core can call them without null checks.
 * SDK-side records are copied field by field into the facade's nested InstallResult and
 * InstalledAppInfo through two static converters that map null to null. Install and uninstall call
 * killApp on the package before handing off to the SDK; launch does not.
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

import com.nq.space.sdk.api.CoreStaticProxy;
import com.nq.space.sdk.api.SpaceSDK;
import com.nq.space.sdk.api.SpaceSDKCallback;
import com.nq.space.sdk.client.positioning.PositioningManager;
import com.nq.space.sdk.client.hook.delegate.ComponentDelegate;
import com.nq.space.sdk.client.hook.proxies.am.ActivityManagerStub;
import com.nq.space.sdk.client.hook.proxies.input.InputMethodManagerStub;
import com.nq.space.sdk.client.hook.proxies.notification.NotificationManagerStub;
import com.nq.space.sdk.client.stub.NSConfig;
import com.nq.space.sdk.handler.HandlerCallCompat;
import com.nq.space.sdk.helper.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SpaceProxyImpl implements SpaceProxy {


    /**
     * The four log methods pass tag and message unchanged to L; no debug-level variant exists
     * here.
     */
    @Override
    public void logV(String tag, String msg) {
        L.v(tag, msg);
    }

    @Override
    public void logI(String tag, String msg) {
        L.i(tag, msg);
    }

    @Override
    public void logW(String tag, String msg) {
        L.w(tag, msg);
    }

    @Override
    public void logE(String tag, String msg) {
        L.e(tag, msg);
    }

    /**
     * From here through onCreateWithStubPendingService each method forwards unchanged to the
     * static method of the same name on CoreStaticProxy, and return values, null included, pass
     * back as they are.
     */
    @Override
    public Resources getResources(String packageName) {
        return CoreStaticProxy.getResources(packageName);
    }

    @Override
    public Context getContext() {
        return CoreStaticProxy.getContext();
    }

    @Override
    public ActivityInfo resolveActivityInfo(Intent intent, int flags) {
        return CoreStaticProxy.resolveActivityInfo(intent,flags);
    }

    @Override
    public int startActivity(Intent intent, int userId) {
        return CoreStaticProxy.startActivity(intent,userId);
    }

    @Override
    public int startActivity(Intent intent, ActivityInfo info, IBinder resultTo, Bundle options,
                             String resultWho, int requestCode, int userId) {
        return CoreStaticProxy.startActivity(intent,info,resultTo,options,resultWho,requestCode,userId);
    }

    @Override
    public boolean initOtherService(Context context) {
        return CoreStaticProxy.initOtherService(context);
    }

    @Override
    public Bundle providerCall(String arg) {
        return CoreStaticProxy.providerCall(arg);
    }

    @Override
    public AuthenticatorDescription[] getAuthenticatorTypes() {
        return CoreStaticProxy.getAuthenticatorTypes();
    }

    @Override
    public int getCallingUserId() {
        return CoreStaticProxy.getCallingUserId();
    }

    @Override
    public ArrayList<Account> getAcceptableAccountChoices(int userId, Set<Account> accountsOfType, Set<String> allowableAccountTypes) {
        return CoreStaticProxy.getAcceptableAccountChoices(userId,accountsOfType,allowableAccountTypes);
    }

    @Override
    public Account[] getAccounts(int userId) {
        return CoreStaticProxy.getAccounts(userId);
    }

    @Override
    public AccountManagerFuture<Bundle> addAccount(int userId, String accountType, String authTokenType, String[] requiredFeatures, Bundle addAccountOptions, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        return CoreStaticProxy.addAccount(userId,accountType,authTokenType,requiredFeatures,addAccountOptions,activity,callback,handler);
    }

    @Override
    public void setLastChosenActivity(Context context, Intent intent, IntentFilter filter, int match) {
        CoreStaticProxy.setLastChosenActivity(context,intent,filter,match);
    }

    @Override
    public void onCreateWithStubActivity(Context context, Intent intent) {
        CoreStaticProxy.onCreateWithStubActivity(context,intent);
    }

    @Override
    public Bundle providerCallInitProcess(Bundle extras) {
        return CoreStaticProxy.providerCallInitProcess(extras);
    }

    @Override
    public void onCreateWithStubJob() {
        CoreStaticProxy.onCreateWithStubJob();
    }

    @Override
    public int getUserId(int uid) {
        return CoreStaticProxy.getUserId(uid);
    }

    @Override
    public void onCreateWithStubPendingActivity(Intent intent) {
        CoreStaticProxy.onCreateWithStubPendingActivity(intent);
    }

    @Override
    public void onCreateWithStubPendingReceiver(Context context, Intent intent) {
        CoreStaticProxy.onCreateWithStubPendingReceiver(context,intent);
    }

    @Override
    public void onCreateWithStubPendingService(Intent intent) {
        CoreStaticProxy.onCreateWithStubPendingService(intent);
    }

    @Override
    public void setLogCallback(SpaceLogCallback callback) {
        // The host callback is wrapped so NSConfig receives an L.LogCallback; with a null argument
        // the wrapper answers false for every message.
        NSConfig.setLogCallback(new InnerLogCallback(callback));
    }

    @Override
    public void setSettingCallback(NSConfigCallback callback) {
        // With a null argument the registered wrapper answers null, false or 0 from every getter
        // instead of throwing.
        NSConfig.setSettingCallback(new InnerNSConfigCallback(callback));
    }

    @Override
    public void setInputCallback(InputCallback callback) {
        // Unlike the log and setting callbacks this one is passed without a wrapper, so null
        // reaches the stub as is.
        InputMethodManagerStub.setInputCallback(callback);
    }

    @Override
    public void setKeyWordFilter(KeyWordFilter filter) {
        // The same filter instance goes to both hooks, so one call covers activity and
        // notification text; passing null hands null to both.
        ActivityManagerStub.setKeyWordFilter(filter);
        NotificationManagerStub.setKeyWordFilter(filter);
    }


    @Override
    public boolean initializer(Context context) {
        // Initialization is a static call on SpaceSDK, while the methods below work on the
        // instance from SpaceSDK.get().
        return SpaceSDK.initializer(context);
    }

    @Override
    public boolean isStartup() {
        return SpaceSDK.get().isStartup();
    }

    @Override
    public void install(String packageName, boolean auto) {
        // killApp runs before the SDK call, so every install through this class first kills that
        // package.
        killApp(packageName);
        SpaceSDK.get().install(packageName,auto);
    }

    @Override
    public void install(String packageName, boolean auto, OnSpaceCallback callback) {
        killApp(packageName);
        // The callback is wrapped even when null; the wrapper then drops every event.
        SpaceSDK.get().install(packageName,auto,new InnerSpaceSDKCallback(callback));
    }

    @Override
    public void uninstall(String packageName) {
        killApp(packageName);
        SpaceSDK.get().uninstall(packageName);
    }

    @Override
    public void uninstall(String packageName, OnSpaceCallback callback) {
        killApp(packageName);
        SpaceSDK.get().uninstall(packageName,new InnerSpaceSDKCallback(callback));
    }

    @Override
    public void launcher(String packageName) {
        // Launching does not kill the package first, unlike install and uninstall.
        SpaceSDK.get().launcher(packageName);
    }

    @Override
    public void launcher(String packageName, OnSpaceCallback callback) {
        SpaceSDK.get().launcher(packageName,new InnerSpaceSDKCallback(callback));
    }


    @Override
    public void launcherActivity(String packageName, Intent target) {
        SpaceSDK.get().launcherActivity(packageName,target);
    }

    @Override
    public void preOptimization(String packageName) {
        SpaceSDK.get().preOptimization(packageName);
    }

    @Override
    public Intent getLaunchIntent(String packageName) {
        return SpaceSDK.get().getLaunchIntent(packageName);
    }

    @Override
    public boolean createShortcut(String packageName) {
        return SpaceSDK.get().createShortcut(packageName);
    }

    @Override
    public boolean removeShortcut(String packageName) {
        return SpaceSDK.get().removeShortcut(packageName);
    }

    @Override
    public List<InstalledAppInfo> getAllInstalledAppList() {
        // Converts each SDK-side record into the facade type in the same order; a null list yields
        // null, an empty list yields a new empty list, and a null element becomes a null entry.
        // Example: three SDK records give a new ArrayList of three InstalledAppInfo objects.
        List<com.nq.space.sdk.remote.InstalledAppInfo> list = SpaceSDK.get().getAllInstalledAppList();
        if (list != null){
            List<InstalledAppInfo> ls = new ArrayList<>(list.size());
            for (com.nq.space.sdk.remote.InstalledAppInfo info : list){
                ls.add(coverInstalledAppInfo(info));
            }
            return ls;
        }
        return null;
    }

    @Override
    public InstalledAppInfo getInstalledAppInfo(String packageName) {
        // A null record from the SDK is returned as null without conversion.
        com.nq.space.sdk.remote.InstalledAppInfo info =  SpaceSDK.get().getInstalledAppInfo(packageName);
        if (info != null){
            return coverInstalledAppInfo(info);
        }
        return null;
    }



    @Override
    public ApplicationInfo getApplicationInfo(String packageName) {
        return SpaceSDK.get().getApplicationInfo(packageName);
    }

    @Override
    public PackageInfo getPackageInfo(String packageName , int flag) {
        return SpaceSDK.get().getPackageInfo(packageName,flag);
    }

    @Override
    public Bundle providerCallExtra(String call, String arg, Bundle bundle) {
        // Unlike providerCall, this goes through HandlerCallCompat rather than CoreStaticProxy and
        // carries the method name, argument and extras together.
        return HandlerCallCompat.get().call(call,arg,bundle);
    }

    @Override
    public void testCrash() {
        SpaceSDK.get().testCrash();
    }

    @Override
    public void setComponentDelegate(ComponentDelegate delegate) {
        CoreStaticProxy.setComponentDelegate(delegate);
    }

    @Override
    public void setPositioningDisable(String packageName, boolean isDisable) {
        // The leading argument is always 0 here; callers cannot choose another value.
        PositioningManager.get().setDisabled(0,packageName,isDisable);
    }

    @Override
    public void killApp(String packageName) {
        // killApp, killAllApp and restart forward to CoreStaticProxy; install and uninstall reach
        // killApp through this method.
        CoreStaticProxy.killApp(packageName);
    }

    @Override
    public void killAllApp() {
        CoreStaticProxy.killAllApp();
    }

    @Override
    public void restart() {
        CoreStaticProxy.restart();
    }

    @Override
    public String getAppPackageName(int pid) {
        return SpaceSDK.get().getAppPackageName(pid);
    }

    /**
     * Adapts the host log callback to L.LogCallback, passing level, tag and message through
     * unchanged; the host callback is fixed at construction.
     */
    private static class InnerLogCallback implements L.LogCallback {
        private SpaceLogCallback mLogCallback;

        InnerLogCallback(SpaceLogCallback callback) {
            mLogCallback = callback;
        }

        @Override
        public boolean callback(int level, String tag, String msg) {
            // Short-circuits to false when no host callback is set, so the host is never called
            // with a null receiver.
            return mLogCallback != null && mLogCallback.callback(level, tag, msg);
        }
    }

    /**
     * Each getter delegates when a host callback is present and otherwise returns null, false for
     * chooserActivityCheckIntent or 0 for getResourceId; the host callback is fixed at
     * construction.
     */
    private static class InnerNSConfigCallback implements NSConfig.Callback {
        private NSConfigCallback mNSConfigCallback;

        InnerNSConfigCallback(NSConfigCallback callback) {
            mNSConfigCallback = callback;
        }


        @Override
        public String getStubActivityName() {
            return mNSConfigCallback != null ? mNSConfigCallback.getStubActivityName() : null;
        }

        @Override
        public String getStubDialogName() {
            return mNSConfigCallback != null ? mNSConfigCallback.getStubDialogName() : null;
        }

        @Override
        public String getStubContentProviderName() {
            return mNSConfigCallback != null ? mNSConfigCallback.getStubContentProviderName() : null;
        }

        @Override
        public String getResolverActivityName() {
            return mNSConfigCallback != null ? mNSConfigCallback.getResolverActivityName() : null;
        }

        @Override
        public String getShortcutHandleActivityName() {
            return mNSConfigCallback != null ? mNSConfigCallback.getShortcutHandleActivityName() : null;
        }

        @Override
        public Class<?> getStubPendingActivity() {
            return mNSConfigCallback != null ? mNSConfigCallback.getStubPendingActivity() : null;
        }

        @Override
        public Class<?> getStubPendingService() {
            return mNSConfigCallback != null ? mNSConfigCallback.getStubPendingService() : null;
        }

        @Override
        public Class<?> getStubPendingReceiver() {
            return mNSConfigCallback != null ? mNSConfigCallback.getStubPendingReceiver() : null;
        }

        @Override
        public Class<?> getChooserActivity() {
            return mNSConfigCallback != null ? mNSConfigCallback.getChooserActivity() : null;
        }

        @Override
        public boolean chooserActivityCheckIntent(Intent target) {
            return mNSConfigCallback != null && mNSConfigCallback.chooserActivityCheckIntent(target);
        }

        @Override
        public String getChooserActivityDataKey() {
            return mNSConfigCallback != null ? mNSConfigCallback.getChooserActivityDataKey() : null;
        }

        @Override
        public String getChooserActivityWhoKey() {
            return mNSConfigCallback != null ? mNSConfigCallback.getChooserActivityWhoKey() : null;
        }

        @Override
        public String getChooserActivityRequestCodeKey() {
            return mNSConfigCallback != null ? mNSConfigCallback.getChooserActivityRequestCodeKey() : null;
        }

        @Override
        public int getResourceId(String packageName, String type) {
            // Both strings reach the host unchanged and in the order received; 0 is the answer
            // when no host callback is set.
            return mNSConfigCallback != null ? mNSConfigCallback.getResourceId(packageName,type) : 0;
        }

    }

    /**
     * Adapts the host OnSpaceCallback to SpaceSDKCallback; each event is dropped when the host
     * callback is null.
     */
    private static class InnerSpaceSDKCallback implements SpaceSDKCallback{

        private OnSpaceCallback mOnSpaceCallback;

        InnerSpaceSDKCallback(OnSpaceCallback callback){
            this.mOnSpaceCallback = callback;
        }

        @Override
        public void onStart() {
            if (mOnSpaceCallback != null){
                mOnSpaceCallback.onStart();
            }
        }

        @Override
        public void onComplete(com.nq.space.sdk.remote.InstalledAppInfo installedAppInfo, com.nq.space.sdk.remote.InstallResult installResult) {
            // Conversion is skipped entirely when there is no host callback; otherwise both
            // objects are converted first, and either may come out null because the converters map
            // null to null.
            if (mOnSpaceCallback != null){
                InstalledAppInfo convertedAppInfo = coverInstalledAppInfo(installedAppInfo);
                InstallResult convertedResult = coverInstallResult(installResult);
                mOnSpaceCallback.onComplete(convertedAppInfo,convertedResult);
            }
        }

        @Override
        public void onFailed(Throwable throwable) {
            if (mOnSpaceCallback != null){
                mOnSpaceCallback.onFailed(throwable);
            }
        }
    }

    /**
     * Copies seven fields into a new facade object; skipDexOpt is not copied and keeps its default
     * false, and string fields share the same references as the source. A null record gives null.
     */
    private static InstalledAppInfo coverInstalledAppInfo(com.nq.space.sdk.remote.InstalledAppInfo info){
        if (info != null){
            InstalledAppInfo installedAppInfo = new InstalledAppInfo();
            installedAppInfo.packageName = info.packageName;
            installedAppInfo.apkPath = info.apkPath;
            installedAppInfo.libPath = info.libPath;
            installedAppInfo.dependSystem = info.dependSystem;
            installedAppInfo.appId = info.appId;
            installedAppInfo.versionCode = info.versionCode;
            installedAppInfo.versionName = info.versionName;
            return  installedAppInfo;
        }
        return null;
    }

    /**
     * Copies all four fields into a new facade object; a null result gives null.
     */
    private static InstallResult coverInstallResult(com.nq.space.sdk.remote.InstallResult result){
        if (result != null){
            InstallResult installResult = new InstallResult();
            installResult.isSuccess = result.isSuccess;
            installResult.isUpdate = result.isUpdate;
            installResult.packageName = result.packageName;
            installResult.error = result.error;
            return installResult;
        }
        return null;
    }

    /**
     * Each key getter returns a constant literal, so callers reading keys through the facade
     * always get the same string.
     */
    @Override
    public String getExtraUserHandlerString() {
        return "android.intent.extra.user_handle";
    }

    @Override
    public String getKeyInitProcessString() {
        return "com.nq.space._NS_._init_process";
    }

    @Override
    public String getKeySplashString() {
        return "com.nq.space._NS_._splash";
    }

    @Override
    public String getKeyUriString() {
        return "com.nq.space._NS_._uri";
    }

    @Override
    public String getKeyUserIdString() {
        return "com.nq.space._NS_._user_id";
    }
}
