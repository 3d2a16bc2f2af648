/*
 * Holds process-wide SDK state in a lazily created singleton: static feature switches, the app
 * context, activity visibility and one pending schedule push event. onCreate stores the context
 * and starts NSGlobal and NSSDKBridge, and registerObserver then subscribes a listener for module
 * code 4096 on the shared static observable, which turns event paths into bridge calls. release,
 * processExceptionExitApp and reloadApp each tear down user data through releaseIm,
 * NSUserFileAccessor.release and NSSDKDaoHelper.resetDao, and differ in what else they clear.
 * showSchedulePop later shows the stored push event on whichever activity is current.
 */
package com.obvivex.appnest.base.application;

import android.app.Activity;
import android.content.Context;

import com.obvivex.appnest.base.bridge.NSSDKBridge;
import com.obvivex.appnest.base.db.dao.helper.NSSDKDaoHelper;
import com.obvivex.appnest.base.event.push.NSSchedulePushEvent;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.observable.NSModuleMessageObservable;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.view.popwindow.NSPopupWindow;
import com.obvivex.appnest.net.okgo.OkGo;

import java.util.HashMap;

public class NSSDKApplication {
    /**
     * getInstance creates the object only while this is null, and the constructor is protected, so
     * subclasses can also be constructed.
     */
    public static NSSDKApplication instance;

    public static boolean moxtrayspenable;
    public static boolean bemailenable;
    public static boolean qmxcenable;
    public static boolean xiaomipushenable;
    public static boolean huaweipushenable;
    public static boolean uemenable;
    public static boolean tencentmapenable;
    public static boolean baidumapenable;
    public static boolean gdcaenable;
    public static boolean gxcaenable;
    public static boolean smsloginenable;
    /**
     * Apart from the two URL strings, this is the only switch given a starting value; every other
     * boolean switch starts false.
     */
    public static boolean screenshotenable = true;
    public static boolean bluetoothscanenable;
    public static boolean cameraDisabled;
    public static boolean yunshipeienable;
    public static boolean showRegisterButton;
    public static String registerUrl = "";
    public static boolean bridgeenable;
    public static boolean meizupushenable;
    public static boolean disableWifiProxy;
    public static boolean ssoenable;
    public static boolean enableForgetPasswordOnline;
    public static String forgetPasswordUrl = "";
    /**
     * Set to true by restartApp; nothing in this class sets it back to false.
     */
    public static boolean appReload;
    public static boolean editableServerInfo;
    /**
     * Changed only by activityResumed and activityPaused, so callers must pair those calls for
     * isActivityVisible to be accurate.
     */
    private boolean activityVisible;
    /**
     * Set in onCreate; release and the listener pass it to NSSDKBridge.getInstance and
     * NSActivityUtil, so onCreate must run before them.
     */
    public Context mContext;
    /**
     * 用于保存push提醒的弹窗 在首页展示
     */
    private NSSchedulePushEvent schedulePushEvent;
    /**
     * One static observable carries every module event, so an event posted by releaseIm (code
     * 4097) reaches any observer registered for that code.
     */
    public static final NSModuleMessageObservable mMsgObservable = new NSModuleMessageObservable();
    /**
     * Keyed by event id; putting the same id again replaces the earlier window, and the close
     * event looks windows up here.
     */
    public HashMap<String, NSPopupWindow> popupWindowHashMap = new HashMap<>();
    public static boolean isForeground;

    protected NSSDKApplication() {

    }

    public static NSSDKApplication getInstance() {
        if (instance == null) {
            instance = new NSSDKApplication();
        }
        return instance;
    }


    /**
     * NSGlobal is initialised before the bridge is first obtained with the context.
     */
    public void onCreate(Context context) {
        mContext = context;
        NSGlobal.getInstance().init(context);
        NSSDKBridge.getInstance(context);
    }

    public void putSchedulePopWindow(String eventId, NSPopupWindow window) {
        popupWindowHashMap.put(eventId, window);
    }

    public boolean isActivityVisible() {
        return activityVisible;
    }

    public void activityResumed() {
        activityVisible = true;
    }

    public void activityPaused() {
        activityVisible = false;
    }

    public void onDestroy() {

    }

    /**
     * Unlike processExceptionExitApp, this also removes the stored session id preference and
     * releases the bridge.
     */
    public void release() {
        NSGlobalSet.isDataBaseInit = false;
        releaseIm();
        NSActivityUtil.removePreference(mContext, "Appnest_Sessionid");
        NSUserFileAccessor.release();
        NSSDKDaoHelper.getInstance().resetDao();
        NSSDKBridge.getInstance(mContext).release();
    }

    public void processExceptionExitApp() {
        NSGlobalSet.isDataBaseInit = false;
        releaseIm();
        NSUserFileAccessor.release();
        NSSDKDaoHelper.getInstance().resetDao();
    }


    /**
     * 通知IM引擎销毁
     */
    public void releaseIm() {
        // Any exception from posting the event is printed and swallowed, so the teardown in the
        // caller still runs its later steps.
        try {
            onModuleEventCallBack(new NSBaseCallBackBean(4097, "/message/nssdkimengine/onDestroy"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls NSGlobalSet.release() where release() only clears isDataBaseInit; an exception in any
     * step, including restartApp, is printed and the remaining steps are skipped.
     */
    public void reloadApp(Activity activity ) {
        try {
            releaseIm();
            NSGlobalSet.release();
            NSUserFileAccessor.release();
            NSSDKDaoHelper.getInstance().resetDao();
            restartApp(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void restartApp(Activity activity) {
        appReload = true;
        // Keeps only the given activity, which then hosts the route opened with _SELF.
        NSActivityManager.getScreenManager().popAllActivityExceptOne(activity);
        // When NSGlobal.h5start is true the route is "/appnest/h5start/activity/main", otherwise
        // "/appnest/activity/welcome".
        NSRouter.navigateToActivity(activity, NSGlobal.h5start ? "/appnest/h5start/activity/main" : "/appnest/activity/welcome", NSRouter.OpenTarget._SELF);
    }

    public void showSchedulePop(){
        // If there is no delivery handler, nothing is scheduled and the stored event stays in
        // place for a later call.
        if (OkGo.getInstance().getDelivery() != null) {
            // The event and the current activity are read when the 500 ms delay ends, not when
            // this is called, so a setSchedulePushEvent in between changes what is shown.
            OkGo.getInstance().getDelivery().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity currentActivity = NSActivityManager.getScreenManager().currentActivity();
                    if (schedulePushEvent != null && currentActivity != null) {
                        NSPopupWindow popupWindow = new NSPopupWindow();
                        popupWindow.showMyPop(currentActivity, schedulePushEvent.getTitle(), schedulePushEvent.getContent(), schedulePushEvent);
                        // Cleared only after showing, so a repeated call does not show it twice;
                        // if there was no current activity, the event is kept.
                        schedulePushEvent = null;
                    }
                }
            }, 500);
        }
    }

    public NSSchedulePushEvent getSchedulePushEvent() {
        return schedulePushEvent;
    }

    public void setSchedulePushEvent(NSSchedulePushEvent schedulePushEvent) {
        this.schedulePushEvent = schedulePushEvent;
    }

    NSSDKModuleCallBackListener listener = new NSSDKModuleCallBackListener() {
        @Override
        public void onModuleEventCallBack(NSBaseCallBackBean callBackBean) {
            // Events with any other module code are ignored.
            if (callBackBean.getModuleCode() == 4096) {
                if (callBackBean.getModuleEventPath().equals("/sdk/application/getpolicies")) {
                    // 获取登录选项
                    NSSDKBridge.getInstance(mContext).sendGetPoliciesReq();
                } else if (callBackBean.getModuleEventPath().equals("/sdk/application/onappbackground")) {
                    NSSDKBridge.getInstance(mContext).onAppBackground();
                } else if (callBackBean.getModuleEventPath().equals("/sdk/application/onappforeground")) {
                    NSSDKBridge.getInstance(mContext).onAppForeground();
                } else if (callBackBean.getModuleEventPath().equals("/sdk/application/loadingimages")) {
                    // loading图列表
                    NSSDKBridge.getInstance(mContext).processLoadingImages(mContext);
                } else if (callBackBean.getModuleEventPath().equals("/sdk/application/ad_images")) {
                    // 广告图列表
                    NSSDKBridge.getInstance(mContext).processAdImages(mContext);
                }else if (callBackBean.getModuleEventPath().equals("/sdk/application/closeschedulepopwindow")) {
                    // 关闭日程提醒弹窗
                    String eventId = (String) callBackBean.getCustomData();
                    // An unknown id does nothing; a hidden window is not removed from the map.
                    if (popupWindowHashMap.containsKey(eventId)) {
                        popupWindowHashMap.get(eventId).hideMyPop();
                    }
                }
                // Checked apart from the else-if chain above, but because the paths differ, at
                // most one branch matches a given event.
                if ((callBackBean.getModuleEventPath().equals("/sdk/application/loadingsenitivewords"))) {
                    NSSDKBridge.getInstance(mContext).doDownloadSensitivewords(mContext);
                }
            }
        }
    };

    /**
     * 注册被观察者（数据变更时会通知观察者）
     */
    public void registerObserver() {
        // Pass the same listener instance to unregisterObserver so it can be removed.
        mMsgObservable.registerObserver(4096, listener);
    }

    /**
     * 解绑观察者
     */
    public void unregisterObserver() {
        mMsgObservable.unregisterObserver(4096, listener);
    }


    /**
     * 通知消息
     */
    public void onModuleEventCallBack(final NSBaseCallBackBean callBackBean) {
        // Listener above only reacts to this if registerObserver has been called.
        mMsgObservable.onModuleEventCallBack(callBackBean);
    }

}
