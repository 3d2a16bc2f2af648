package com.obvivex.appnest.base.net.getidentifycode.bean;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * Bundle of the bind-phone page: where it was opened from and whether binding is forced.
 */
public class NSGetIdentifyCodeBundleInfo extends NSBaseBundleInfo {
    public static final int LOGIN_BIND = 0;
    public static final int LOGIN_BIND_FORCE = 1;
    public static final int WELCOME_BIND = 2;
    public static final int WELCOME_BIND_FORCE = 3;
    public static final int SETTING_BIND_NEW = 4;
    public static final int SETTING_BIND_CHANGE = 5;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
