package com.obvivex.appnest.base.net.login.bean;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * Bundle of the main screen: whether it was reached from the login page or the welcome page.
 */
public class NSMainFragmentBundleInfo extends NSBaseBundleInfo {
    public static final int LOGIN = 0;
    public static final int WELCOME = 1;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
