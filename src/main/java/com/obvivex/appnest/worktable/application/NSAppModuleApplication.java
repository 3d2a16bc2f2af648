/*
 * Connects the worktable app module to the SDK's module message bus. A lazily created singleton
 * registers one listener under module code 4098 and unregisters it on destroy. Events with that
 * code are routed by path: one path resets NSAppManager, and another passes an NSOpenAppEvent to
 * it to open an app. Any other path is ignored.
 */
package com.obvivex.appnest.worktable.application;

import android.content.Context;

import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.event.NSOpenAppEvent;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;

public class NSAppModuleApplication extends NSSDKApplication {


    static NSAppModuleApplication instance;

    /**
     * The instance is created on the first call and the same one is returned afterwards; with a
     * private constructor this is the only way to obtain one.
     */
    public static NSAppModuleApplication getInstance() {
        if (instance == null) {
            instance = new NSAppModuleApplication();
        }
        return instance;
    }


    private NSAppModuleApplication() {
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed on destroy with the same code and instance it was registered
        // with.
        unregisterObserver();
    }

    @Override
    public void registerObserver() {
        mMsgObservable.registerObserver(4098, backListener);
    }

    @Override
    public void unregisterObserver() {
        mMsgObservable.unregisterObserver(4098, backListener);
    }

    NSAppManageCallBackListener backListener = new NSAppManageCallBackListener() {
        @Override
        public void onModuleEventCallBack(NSBaseCallBackBean callBackBean) {
            // The code is checked again inside the listener, and an openapp event whose customData
            // is not an NSOpenAppEvent is dropped.
            if (callBackBean.getModuleCode() == 4098) {
                if (callBackBean.getModuleEventPath().equals("/worktable/nsappmanager/reset")) {//复位
                    NSAppManager.getInstance().reset();
                }else if (callBackBean.getModuleEventPath().equals("/worktable/nsappmanager/openapp") && callBackBean.customData instanceof NSOpenAppEvent) {//打开应用
                    NSOpenAppEvent event = (NSOpenAppEvent) callBackBean.customData;
                    NSAppManager.getInstance().openApp(event);
                }
            }
        }
    };

    @Override
    public void onModuleEventCallBack(NSBaseCallBackBean callBackBean) {
        // Hands every incoming event to mMsgObservable instead of handling it here.
        mMsgObservable.onModuleEventCallBack(callBackBean);
    }

}
