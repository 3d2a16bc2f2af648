/*
 * Callback that a module implements to receive the events dispatched to its module code.
 */
package com.obvivex.appnest.base.observable;

import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;

/**
 * 模块事件回调
 */
public interface NSBaseCallBackListener {
    void onModuleEventCallBack(final NSBaseCallBackBean nsBaseCallBackBean);
}
