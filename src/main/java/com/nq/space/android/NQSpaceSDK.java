/*
 * Static front end to SpaceProxyDelegate for managing apps inside the space. initializer stores
 * the application, debug flag and component delegate, then registers them with the delegate. It
 * also registers a new instance of this class as the settings callback and initializes the
 * delegate and DataProvider. Most public methods first call checkRestart: while a restart is
 * running it shows a toast and the method returns early with null, false or nothing. Install,
 * uninstall and launch requests are wrapped in OnSpaceCallbackProxy so shared storage is updated
 * before the caller's callback runs. Call initializer first, since isEnableOpenApp,
 * setEnableOpenApp and checkRestart dereference the stored context.
 */
package com.nq.space.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nq.space.android.logger.SpaceLoggerProxy;
import com.nq.space.android.logger.SpaceLoggerUtils;
import com.nq.space.proxy.SpaceProxy;
import com.nq.space.proxy.SpaceProxyDelegate;
import com.nq.space.sdk.client.hook.delegate.ComponentDelegate;

import java.util.List;

public class NQSpaceSDK implements SpaceProxy.NSConfigCallback {
    private static Application context;
    private static boolean debug;
    private static ComponentDelegate mComponentDelegate;
    private static final String STUB_ACTIVITY = StubActivity.class.getName();
    private static final String STUB_DIALOG = StubDialog.class.getName();
    private static final String STUB_CP = StubContentProvider.class.getName();
    private static final String RESOLVER_ACTIVITY = ResolverActivity.class.getName();
    private static final String SHORTCUT_PROXY_ACTIVITY_NAME = ShortcutHandleActivity.class.getName();
    /**
     * Preference keys for isEnableOpenApp and setEnableOpenApp. They are public and not final, so
     * outside code can reassign them and change which entry is read or written.
     */
    public  static  String ENABLE_OPEN_APP_KEY_4G="enableOpenApp";
    public   static  String ENABLE_OPEN_APP_KEY_LOST="enableOpenAppForLostDevice";
    public   static  String ENABLE_OPEN_APP_KEY_VIOLATION="enableOpenAppForViolation";
    /**
     * Bound to the main looper when the class loads, so checkRestart can post its toast from any
     * thread.
     */
    private static Handler mMainHandler=new Handler(Looper.getMainLooper());
    private static boolean enableOpenApp=true;
    private static final String NQ_SPACE_SDK_ENABLE_OPEN_APP = "NQSpaceSDKEnableOpenApp";
    /**
     * Reads a flag from a private preferences file. A key that was never written reads as true, so
     * opening apps is allowed by default. It needs initializer to have set context, or it throws
     * NullPointerException.
     */
    public static boolean isEnableOpenApp(String key){
        SharedPreferences sp=context.getSharedPreferences(NQ_SPACE_SDK_ENABLE_OPEN_APP,  Context.MODE_PRIVATE);
         return sp.getBoolean(key,true);
    }

    /**
     * commit writes synchronously and blocks the calling thread until the file is saved; its
     * boolean result is ignored. The parameter shadows the unused static field of the same name,
     * so only the preference changes.
     */
    public static void setEnableOpenApp(boolean enableOpenApp,String key){
        SharedPreferences sp= context.getSharedPreferences(NQ_SPACE_SDK_ENABLE_OPEN_APP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putBoolean(key,enableOpenApp);
        editor.commit();
    }
    public static Application getContext() {
        return context;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static ComponentDelegate getComponentDelegate() {
        return mComponentDelegate;
    }

    /**
     * 初始化方法
     */
    public static boolean initializer(Application context, boolean debug, ComponentDelegate componentDelegate){
        // These statics are written before the delegate is initialized, so the getters already
        // return them if the delegate calls back during its own initializer.
        NQSpaceSDK.context = context;
        NQSpaceSDK.debug = debug;
        NQSpaceSDK.mComponentDelegate = componentDelegate;
        // The component delegate, log callback and settings callback are all registered before the
        // delegate's initializer runs, so they are in place when it starts.
        SpaceProxyDelegate.getInstance().setComponentDelegate(componentDelegate);
        //Logger 代理类
        SpaceProxyDelegate.getInstance().setLogCallback(new SpaceLoggerProxy(debug));
        SpaceProxyDelegate.getInstance().setSettingCallback(new NQSpaceSDK());
        // The delegate gets the application's base context, not the Application itself. Its result
        // is returned only after DataProvider is also initialized, whatever that result is.
        boolean result = SpaceProxyDelegate.getInstance().initializer(context.getBaseContext());
        DataProvider.initializer(context);
        return result;
    }

    /**
     * Returns true while Restart reports a restart in progress, and shows a loading toast. A toast
     * needs a Looper thread, so off the main thread it is posted through mMainHandler. The context
     * is copied into a final local so the Runnable can capture it.
     */
    private static boolean checkRestart() {
        if (Restart.isRestarting()) {
            final Context c = context;
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Toast.makeText(c, R.string.obvivex_restart_loading, Toast.LENGTH_SHORT).show();
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(c, R.string.obvivex_restart_loading, Toast.LENGTH_SHORT).show();
                    }
                });

            }
            return true;

        }
        return false;
    }

    /**
     * During a restart this reports false even if the delegate itself is started.
     */
    public static boolean isStartup() {
        if (checkRestart()) {
            return false;
        }
        return SpaceProxyDelegate.getInstance().isStartup();
    }

    /**
     * Not guarded by checkRestart, so it can be called while a restart is already running.
     */
    public static void restart() {
        SpaceProxyDelegate.getInstance().restart();
    }

    /**
     * Even without a caller callback, the proxy is TYPE_INSTALL, so a completed install still
     * records the package in shared storage. onScreen goes to the delegate and is also stored on
     * the proxy.
     */
    public static void install(String packageName, boolean onScreen) {
        if (checkRestart()) {
            return;
        }
        OnSpaceCallbackProxy callbackProxy = new OnSpaceCallbackProxy(context, OnSpaceCallbackProxy.TYPE_INSTALL, null);
        callbackProxy.setOperationShortcut(onScreen);
        SpaceProxyDelegate.getInstance().install(packageName, onScreen, callbackProxy);
    }
    public static void install(String packageName, boolean onScreen,SpaceProxy.OnSpaceCallback callback) {
        if (checkRestart()) {
            return;
        }
        OnSpaceCallbackProxy callbackProxy = new OnSpaceCallbackProxy(context, OnSpaceCallbackProxy.TYPE_INSTALL, callback);
        callbackProxy.setOperationShortcut(onScreen);
        SpaceProxyDelegate.getInstance().install(packageName, onScreen, callbackProxy);

    }

    /**
     * A completed uninstall deletes the package's shared-storage row through the proxy even when
     * no caller callback is given.
     */
    public static void uninstall(String packageName) {
        if (checkRestart()) {
            return;
        }
        OnSpaceCallbackProxy callbackProxy = new OnSpaceCallbackProxy(context, OnSpaceCallbackProxy.TYPE_UNINSTALL, null);
        SpaceProxyDelegate.getInstance().uninstall(packageName, callbackProxy);
    }
    public static void uninstall(String packageName,SpaceProxy.OnSpaceCallback callback) {
        if (checkRestart()) {
            return;
        }
        OnSpaceCallbackProxy callbackProxy = new OnSpaceCallbackProxy(context, OnSpaceCallbackProxy.TYPE_UNINSTALL, callback);
        SpaceProxyDelegate.getInstance().uninstall(packageName, callbackProxy);
    }

    /**
     * A TYPE_LAUNCHER proxy writes nothing to storage and only forwards events to the callback,
     * which here is null.
     */
    public static void launcher(String packageName) {
        if (checkRestart()) {
            return;
        }
        OnSpaceCallbackProxy callbackProxy = new OnSpaceCallbackProxy(context, OnSpaceCallbackProxy.TYPE_LAUNCHER, null);
        SpaceProxyDelegate.getInstance().launcher(packageName, callbackProxy);
    }
    public static void launcher(String packageName,SpaceProxy.OnSpaceCallback callback) {
        if (checkRestart()) {
            return;
        }
        OnSpaceCallbackProxy callbackProxy = new OnSpaceCallbackProxy(context, OnSpaceCallbackProxy.TYPE_LAUNCHER,callback);
        SpaceProxyDelegate.getInstance().launcher(packageName, callbackProxy);
    }

    public static void launcherActivity(String packageName, Intent intent) {
        if (checkRestart()) {
            return;
        }
        SpaceProxyDelegate.getInstance().launcherActivity(packageName, intent);
    }

    public static Intent getLaunchIntent(String packageName) {
        if (checkRestart()) {
            return null;
        }
        return SpaceProxyDelegate.getInstance().getLaunchIntent(packageName);
    }

    /**
     * The Context parameter is not used; the delegate works with its own context. removeShortcut
     * below does the same.
     */
    public static void createShortcut(Context context, String packageName) {
        if (checkRestart()) {
            return;
        }
        SpaceProxyDelegate.getInstance().createShortcut( packageName);
    }

    public static void removeShortcut(Context context, String packageName) {
        if (checkRestart()) {
            return;
        }
        SpaceProxyDelegate.getInstance().removeShortcut(packageName);
    }

    /**
     * Returns null during a restart, so callers must tell that apart from an empty list.
     */
    public static List<SpaceProxy.InstalledAppInfo> getAllInstalledAppList() {
        if (checkRestart()) {
            return null;
        }
        return SpaceProxyDelegate.getInstance().getAllInstalledAppList();
    }

    public static SpaceProxy.InstalledAppInfo getInstalledAppInfo(String packageName) {
        if (checkRestart()) {
            return null;
        }
        return SpaceProxyDelegate.getInstance().getInstalledAppInfo(packageName);
    }

    public static void preOptimization(String packageName) {
        if (checkRestart()) {
            return;
        }
        SpaceProxyDelegate.getInstance().preOptimization(packageName);
    }

    public static ApplicationInfo getApplicationInfo(String packageName) {
        if (checkRestart()) {
            return null;
        }
        return SpaceProxyDelegate.getInstance().getApplicationInfo(packageName);
    }

    @Deprecated
    public static PackageInfo getPackageInfo(String packageName, int flags) {
        if (checkRestart()) {
            return null;
        }
        return SpaceProxyDelegate.getInstance().getPackageInfo(packageName, flags);
    }

    /**
     * Unlike most methods, this goes to DataProvider instead of the delegate and uses the caller's
     * context.
     */
    public static Bundle call(Context context, String authority, String method, Bundle args) {
        if (checkRestart()) {
            return null;
        }
        return DataProvider.call(context, authority, method, args);
    }

    public static void setPositioningDisable(String packageName, boolean disableStatus) {
        if (checkRestart()) {
            return;
        }
        SpaceProxyDelegate.getInstance().setPositioningDisable(packageName, disableStatus);
    }

    public static ActivityInfo resolveActivityInfo(Intent intent) {
        if (checkRestart()) {
            return null;
        }
        // Resolves with flags fixed at 0.
        return SpaceProxyDelegate.getInstance().resolveActivityInfo(intent, 0);
    }

    public static void killApp(String package_name) {
        if (checkRestart()) {
            return;
        }
        SpaceProxyDelegate.getInstance().killApp(package_name);
    }


    public static void setInputCallback(SpaceProxy.InputCallback inputCallback) {
        if (checkRestart()) {
            return;
        }
        SpaceProxyDelegate.getInstance().setInputCallback(inputCallback);
    }

    public static void setKeyWordFilter(SpaceProxy.KeyWordFilter filter) {
        if (checkRestart()) {
            return;
        }
        SpaceProxyDelegate.getInstance().setKeyWordFilter(filter);
    }

    public static String getAppPackageName(int pid) {
        if (checkRestart()) {
            return null;
        }
        return SpaceProxyDelegate.getInstance().getAppPackageName(pid);
    }
    /**
     * The logger path getters skip checkRestart and work even before initializer.
     */
    public static String getLoggerPath(){
        return SpaceLoggerUtils.getDefaultPath();
    }

    public static String getSpaceNQLogPath(){
        return SpaceLoggerUtils.getSpaceNQLogPath();
    }

    public static void testCrash(){
        if (checkRestart()) {
            return;
        }
        SpaceProxyDelegate.getInstance().testCrash();
    }

    /**
     * The instance methods below answer the delegate's configuration queries, because initializer
     * registers new NQSpaceSDK() as the settings callback. Names are returned as fully qualified
     * class names.
     */
    @Override
    public String getStubActivityName() {
        return STUB_ACTIVITY;
    }

    @Override
    public String getStubDialogName() {
        return STUB_DIALOG;
    }

    @Override
    public String getStubContentProviderName() {
        return STUB_CP;
    }

    @Override
    public String getResolverActivityName() {
        return RESOLVER_ACTIVITY;
    }

    @Override
    public String getShortcutHandleActivityName() {
        return SHORTCUT_PROXY_ACTIVITY_NAME;
    }

    /**
     * These three return Class objects rather than names, unlike the stub getters above.
     */
    @Override
    public Class<?> getStubPendingActivity() {
        return StubPendingActivity.class;
    }

    @Override
    public Class<?> getStubPendingService() {
        return StubPendingService.class;
    }

    @Override
    public Class<?> getStubPendingReceiver() {
        return StubPendingReceiver.class;
    }

    @Override
    public Class<?> getChooserActivity() {
        return ChooserActivity.class;
    }
    @Override
    public boolean chooserActivityCheckIntent(Intent intent) {
        return ChooserActivity.check(intent);
    }

    /**
     * Looks the name up in the package of the delegate's context, not the SDK's stored
     * Application. getIdentifier returns 0 when no resource matches.
     */
    @Override
    public int getResourceId(String resName, String resType) {
        Context context= SpaceProxyDelegate.getInstance().getContext();
        String packageName=context.getPackageName();
        return context.getResources().getIdentifier(resName, resType , packageName);
    }

    @Override
    public String getChooserActivityDataKey() {
        // Extra keys the delegate uses to pass data, request code and caller through
        // ChooserActivity intents.
        return "android.intent.extra.space.data";
    }

    @Override
    public String getChooserActivityRequestCodeKey() {
        return "android.intent.extra.space.request_code";
    }

    @Override
    public String getChooserActivityWhoKey() {
        return "android.intent.extra.space.who";
    }
}
