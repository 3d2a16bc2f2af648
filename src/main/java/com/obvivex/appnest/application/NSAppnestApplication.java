/*
 * Sets up the whole app process. attachBaseContext runs first: it sets up logging, reads
 * "true"/other feature switches from string resources into NSSDKApplication statics, installs
 * MultiDex, and may start the space SDK. onCreate then registers for process lifecycle events,
 * suppresses the hidden-API warning, runs the SDK, network, language, font, push, optional-module
 * and router setup in order, posts an init-complete event, and may upload a UAA event. Process
 * start and stop are broadcast to subscribers and modules. A configuration change reapplies the
 * stored language and, on a real font-scale change, closes the main screen and sets appReload.
 */
package com.obvivex.appnest.application;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvivex.appnest.R;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.event.NSApplicationChangeEvent;
import com.obvivex.appnest.base.event.NSApplicationInitCompleteEvent;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.bemail.NSBeMailApp;
import com.obvivex.appnest.imsdk.net.log.NSIMLog;
import com.obvivex.appnest.net.okgo.GApp;
import com.obvivex.appnest.net.okgo.OkGo;
import com.obvivex.appnest.permissionsdk.util.NSStringUtils;
import com.obvivex.appnest.uaa.NSUAAManager;
import com.obvivex.appnest.uaa.utils.NSUaaLog;
import com.nq.space.android.NQSpaceSDK;
import com.nq.space.sdk.client.hook.delegate.ComponentDelegate;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class NSAppnestApplication extends Application implements LifecycleObserver {

    private static final String TAG = "NSAppnestApplication";

    /**
     * Assigned first in onCreate; languageSet and initRouter read it, so neither may run before it
     * is set.
     */
    private static NSAppnestApplication instance;


    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // Registered before setup, so the first process ON_START already reaches onAppForeground.
        registerObserver();
        closeAndroidPDialog();
        syncInit();
        // Posted only after syncInit returns, so subscribers see the SDK, network, language and
        // router already set up.
        EventBus.getDefault().post(new NSApplicationInitCompleteEvent());

        uploadUaaEvent(this);
    }

    /**
     * Order matters: the SDK starts first, then initNet reads disableWifiProxy, already set in
     * attachBaseContext, and loadFontSize records the baseline that onConfigurationChanged
     * compares against.
     */
    private void syncInit() {
        NSSDKApplication.getInstance().onCreate(this);
        initNet(this);
        languageSet();
        loadFontSize();
        init();
        initRouter();
        // 预先创建并销毁一个WebView
        new WebView(this).destroy();
    }

    /**
     * A flag is set only when its string is exactly "true"; "True", "false" or an empty string
     * leave the static untouched, since nothing here sets one to false.
     */
    void initEdnConfig(Context context){
        // uem开关
        String uemenableValue = context.getString(R.string.uemenable);
        if (NSStringUtils.isNotEmpty(uemenableValue) && uemenableValue.equals("true")) {
            NSSDKApplication.uemenable = true;
        }
        // qmxc开关
        String qmxcenableValue = context.getString(R.string.qmxcenable);
        if (NSStringUtils.isNotEmpty(qmxcenableValue) && qmxcenableValue.equals("true")) {
            NSSDKApplication.qmxcenable = true;
        }

        // gxca开关
        String gxcaenableValue = context.getString(R.string.gxcaenable);
        if (NSStringUtils.isNotEmpty(gxcaenableValue) && gxcaenableValue.equals("true")) {
            NSSDKApplication.gxcaenable = true;
        }
        // sso登录开关
        String ssosdkenableValue = context.getString(R.string.ssosdkenable);
        if (NSStringUtils.isNotEmpty(ssosdkenableValue) && ssosdkenableValue.equals("true")) {
            NSSDKApplication.ssoenable = true;
        }
        // 短信登录开关
        String smsloginenableValue = context.getString(R.string.smsloginenable);
        if (NSStringUtils.isNotEmpty(smsloginenableValue) && smsloginenableValue.equals("true")) {
            NSSDKApplication.smsloginenable = true;
        }

        // 是否可以编辑连接
        String editableServerInfoValue = context.getString(R.string.editable_server_info);
        if (NSStringUtils.isNotEmpty(editableServerInfoValue) && editableServerInfoValue.equals("true")) {
            NSSDKApplication.editableServerInfo = true;
        }
        // gdca SDK开关
        String gdcasdkenableValue = context.getString(R.string.gdcasdkenable);
        if (NSStringUtils.isNotEmpty(gdcasdkenableValue) && gdcasdkenableValue.equals("true")) {
            NSSDKApplication.gdcaenable = true;
        }

        // 是否禁用wifi代理 配置
        String disableWifiProxyValue = context.getString(R.string.disable_wifi_proxy);
        if (NSStringUtils.isNotEmpty(disableWifiProxyValue) && disableWifiProxyValue.equals("true")) {
            NSSDKApplication.disableWifiProxy = true;
        }

        // 是否显示用户注册按钮
        String showRegisterButtonValue = context.getString(R.string.show_register_button);
        if (NSStringUtils.isNotEmpty(showRegisterButtonValue) && showRegisterButtonValue.equals("true")) {
            NSSDKApplication.showRegisterButton = true;
        }
        // The register URL is copied whether or not the register button is enabled; the
        // forget-password URL below works the same way.
        NSSDKApplication.registerUrl = context.getString(R.string.register_url);

        // 是否启动忘记密码在线功能
        String forgetPasswordEnableValue = context.getString(R.string.forget_password_enable);
        if (NSStringUtils.isNotEmpty(forgetPasswordEnableValue) && forgetPasswordEnableValue.equals("true")) {
            NSSDKApplication.enableForgetPasswordOnline = true;
        }

        NSSDKApplication.forgetPasswordUrl = context.getString(R.string.forget_password_url);

        // 是否启动百度地图SDK
        String baidumapenableValue = context.getString(R.string.baidumapenable);
        if (NSStringUtils.isNotEmpty(baidumapenableValue) && baidumapenableValue.equals("true")) {
            NSSDKApplication.baidumapenable = true;
        }
        // 是否启动腾讯地图SDK
        String tencentmapenableValue = context.getString(R.string.tencentmapenable);
        if (NSStringUtils.isNotEmpty(tencentmapenableValue) && tencentmapenableValue.equals("true")) {
            NSSDKApplication.tencentmapenable = true;
        }
    }

    private void loadFontSize() {
        // Baseline font scale, read once at startup; onConfigurationChanged updates it on each
        // change.
        defaultFontSxale = getResources().getConfiguration().fontScale;
    }
    

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        NSLog.init(base);

        NSIMLog.setLoggable(false);

        NSUaaLog.setLoggable(false);

        // Flags are read here, before onCreate, so uemenable is known for the space SDK below and
        // disableWifiProxy for initNet later.
        initEdnConfig(base);

        MultiDex.install(this);

        NSBeMailApp.attachBaseContext(base);

        // The space SDK starts only when the uemenable resource is exactly "true".
        if (NSSDKApplication.uemenable) {
            NQSpaceSDK.initializer(this, false, ComponentDelegate.EMPTY);
        }

    }

    private void init() {
        // Push is set up first, then the optional modules below.
        initPush();

        // 云适配模块初始化
        try {
            // Optional module loaded by name: static getInstance(Context), then onCreate on the
            // result; if any step fails, even a missing class, it is ignored and startup goes on.
            Class<?> emmClass = Class.forName("com.obvivex.appnest.yunshipei.NSYunShiPeiApplication");
            Method emmInstance = emmClass.getMethod("getInstance", Context.class);
            Object inst = emmInstance.invoke(null, this);
            Method emmOnCreate = emmClass.getMethod("onCreate");
            emmOnCreate.invoke(inst);
        }catch (Exception e){
            e.getMessage();
        }

        // bridge 默认为开启
        NSSDKApplication.bridgeenable = true;
        if(NSSDKApplication.bridgeenable){
            try {
                // Static getInstance(), then init(Context) on that object; failures are ignored
                // here as well.
                Class<?> bridgeClass = Class.forName("com.dingsoftware.bridge.export.DSBridgeEngine");
                Method  bridgeInstance = bridgeClass.getMethod("getInstance");
                Object bridgeObject = bridgeInstance.invoke(null);
                Method  bridgeInit = bridgeClass.getMethod("init", Context.class);
                bridgeInit.invoke(bridgeObject,this);
            }catch (Exception e){
                e.getMessage();
            }
        }
    }

    private void initRouter() {
        ARouter.init(instance);
    }

    private void initNet(Context context){
        GApp.initNet(context);
        // The Wi-Fi proxy is allowed unless the disable_wifi_proxy resource was "true".
        OkGo.getInstance().setALLOW_WIFI_PROXY(!NSSDKApplication.disableWifiProxy);
    }


    private void initPush() {
        try {
            // Push setup calls a static onCreate(Application); a failure is only logged.
            Class clazz = Class.forName("com.obvivex.sdk.push.NSPushApplication");
            Method method = clazz.getMethod("onCreate", Application.class);
            method.invoke(null, this);
        } catch (Exception e) {
            NSLog.e(e.getMessage());
        }
    }

    /**
     * Last seen font scale, compared on each configuration change to detect a real change.
     */
    float defaultFontSxale;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applied again on every configuration change so the stored language, not the system one,
        // stays in the resources.
        languageSet();

        // Only a real font-scale change triggers this: for example, 1.0 to 1.15 does, and a
        // repeated 1.15 does not. The screens above a main screen sitting behind them are closed,
        // and appReload stops NSMainActivity.onDestroy from killing the process.
        if (defaultFontSxale != newConfig.fontScale){
            Activity mainActivity = NSActivityManager.getScreenManager().getMainActivity();
            Activity currentActivity = NSActivityManager.getScreenManager().currentActivity();
            // If either activity is null or the main screen is the current one, nothing is closed,
            // but the baseline and appReload are still updated below.
            if (mainActivity != null && currentActivity != null){
                if (mainActivity != currentActivity){
                    //当前页面不是MainActivity
                    NSActivityManager.getScreenManager().closeActivity(mainActivity);
                }
            }

            defaultFontSxale = newConfig.fontScale;

            NSSDKApplication.appReload = true;
        }
    }

    private void languageSet() {
        // On first run the preference is empty, so it is seeded from the ns_language_set resource
        // before being read.
        String languageTag = NSActivityUtil.getPreference(instance, "language", "");
        if (TextUtils.isEmpty(languageTag)) {

            //AppNest Language Ctrl
            String languages = getResources().getString(R.string.ns_language_set);

            NSActivityUtil.savePreference(instance, "language", languages);
        }


        String language = NSActivityUtil.getPreference(instance, "language", "");
        // Only "en" and "cn" change the locale; any other stored value leaves the resources as
        // they are.
        if ("en".equals(language)) {
            Resources resources = getResources();
            Configuration conf = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Locale locale = Locale.ENGLISH;
            conf.setLocale(locale);
            // On API 24 and up the locale list and both process-wide defaults are also set; older
            // versions rely on conf.setLocale alone.
            if( Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                conf.setLocales(localeList);
                getApplicationContext().createConfigurationContext(conf);
                Locale.setDefault(locale);
            }
            // Writes the changed locale into the application's own resources, so later string
            // lookups use it.
            resources.updateConfiguration(conf, dm);

        } else if ("cn".equals(language)) {
            Resources resources = getResources();
            Configuration conf = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Locale locale = Locale.SIMPLIFIED_CHINESE;
            conf.setLocale(locale);
            if( Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                conf.setLocales(localeList);
                getApplicationContext().createConfigurationContext(conf);
                Locale.setDefault(locale);
            }
            resources.updateConfiguration(conf, dm);
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    /**
     * Fired through ProcessLifecycleOwner when the whole process goes to the background, not for a
     * single activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackground() {

        EventBus.getDefault().post(new NSApplicationChangeEvent(false));

        NSSDKApplication.isForeground = false;
        // Modules are told with the same code as the foreground event, told apart only by the
        // path.
        NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(0x00001000, "/sdk/application/onappbackground"));//进入后台
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForeground() {

        // Subscribers get true here and false on background, and isForeground follows the same
        // value.
        EventBus.getDefault().post(new NSApplicationChangeEvent(true));

        NSSDKApplication.isForeground = true;
        NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(0x00001000, "/sdk/application/onappforeground"));//进入前台
    }

    public void registerObserver() {
        // 监听进程
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * 9.0对象隐藏策略
     */
    private void closeAndroidPDialog(){
        // Each block catches its own failure, so the second still runs if the first throws.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Marks the current ActivityThread's hidden-API warning as already shown.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadUaaEvent(Context context) {
        String handsetId = NSActivityUtil.getPreference(context, "Appnest_handsetid", "");
        // No upload without a stored handset id.
        if (TextUtils.isEmpty(handsetId)) {
            return;
        }
        String currentProcessName = NSUtils.getCurrentProcessName(context);
        // Only the main process, whose name equals the package name, uploads; any other process
        // started by the app skips it.
        if(!TextUtils.equals(context.getPackageName(), currentProcessName)){
            return;
        }
        NSUAAManager.getInstance(context).uploadUAAEvent(new NSUAAManager.HttpConfig() {
            @Override
            public String getHost() {
                String host = "";
                NSOaSetInfo oaSetInfo = NSGlobal.getInstance().getOaSetInfo();
                if(oaSetInfo != null){
                    host = oaSetInfo.getIp() + ":" + oaSetInfo.getPort();
                }
                return host;
            }
        }, handsetId);
    }



}
