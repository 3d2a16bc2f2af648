/*
 * Carries one module event: the code picks which listener receives it, the path names the event,
 * and optional customData and a Context travel with it.
 */
package com.obvivex.appnest.base.observable.bean;

import android.content.Context;

public class NSBaseCallBackBean {

    private int moduleCode;
    public String moduleEventPath;
    /**
     * An untyped payload: the listener must cast it to whatever type the sender used for this
     * path, and it stays null unless set.
     */
    public Object customData;
    private Context mContext;

    public NSBaseCallBackBean(int module, String event) {
        moduleCode = module;
        moduleEventPath = event;
    }

    public int getModuleCode() {
        return moduleCode;
    }

    public String getModuleEventPath() {
        return moduleEventPath;
    }

    public void setModuleEventPath(String moduleEventPath) {
        this.moduleEventPath = moduleEventPath;
    }

    public void setModuleCode(int moduleCode) {
        this.moduleCode = moduleCode;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public Object getCustomData() {
        return customData;
    }

    public void setCustomData(Object customData) {
        this.customData = customData;
    }
}
