/*
 * Callback bean that just passes a module code and event path to its base class.
 */
package com.obvivex.appnest.message.application;

import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;

public class NSIMCallBackBean extends NSBaseCallBackBean{

    public NSIMCallBackBean(int moduleCode, String moduleEventPath) {
        super(moduleCode, moduleEventPath);
    }
}
