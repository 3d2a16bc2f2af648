package com.obvivex.appnest.bemail.application;

import android.content.Context;

import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.bemail.NSBeMailApp;

/**
 * This class is the application of email.
 *
 */
public class NSBmailApplication extends NSSDKApplication {
    /**
     * Kept in a field so that unregisterObserver removes the same instance registerObserver added.
     * It starts the mail module for an address (the bean's custom data).
     */
    NSBmailCallBackListener backListener = new NSBmailCallBackListener() {
        @Override
        public void onModuleEventCallBack(NSBaseCallBackBean callBacklBean) {
            if ("/bmail/nsbmailapp/startBemail".equals(callBacklBean.getModuleEventPath())) {
                NSBeMailApp.startBemail(callBacklBean.getmContext(), (String) callBacklBean.getCustomData());
            }
        }
    };

    private NSBmailApplication() {
    }

    static NSBmailApplication instance;

    /**
     * Creates the single instance on first use. The constructor is private, so this is the only
     * way to get one.
     */
    public static NSBmailApplication getInstance() {
        if (instance == null) {
            instance = new NSBmailApplication();
        }

        return instance;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterObserver();
    }

    @Override
    public void onModuleEventCallBack(NSBaseCallBackBean bean) {
        mMsgObservable.onModuleEventCallBack(bean);
    }

    // 4100 is the bemail module type
    @Override
    public void registerObserver() {
        mMsgObservable.registerObserver(4100, backListener);
    }

    @Override
    public void unregisterObserver() {
        // Must use the same module key as registerObserver.
        mMsgObservable.unregisterObserver(4100, backListener);
    }

    @Override
    public void onCreate(Context context) {
    }

}
