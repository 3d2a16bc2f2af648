package com.obvivex.appnest.base.net.gettodolist.bean;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * Window bundle of the to-do list page: with an alone app set, only the to-dos of that app are
 * shown; without, all to-dos.
 */
public class NSToDoShowType extends NSBaseBundleInfo {
    private NSAloneAppInfo aloneAppInfo;

    public NSAloneAppInfo getAloneAppInfo() {
        return aloneAppInfo;
    }

    public void setAloneAppInfo(NSAloneAppInfo aloneAppInfo) {
        this.aloneAppInfo = aloneAppInfo;
    }
}
