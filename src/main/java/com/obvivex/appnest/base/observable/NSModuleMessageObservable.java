/*
 * Hands a callback bean to the one listener registered under its module code, while holding the
 * map's lock. If no listener is registered for that code, the event is dropped.
 */
package com.obvivex.appnest.base.observable;

import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;

public class NSModuleMessageObservable extends NSSDKObservable {
    public void onModuleEventCallBack(NSBaseCallBackBean nsBaseCallBackBean) {
        if (mObservers != null) {
            synchronized(mObservers) {
                if (mObservers.get(nsBaseCallBackBean.getModuleCode()) != null) {
                    mObservers.get(nsBaseCallBackBean.getModuleCode()).onModuleEventCallBack(nsBaseCallBackBean);
                }
            }
        }
    }
}
