package com.obvivex.appnest.base.bean;

/**
 * Bundle of the settings page: type 0 = opened from login, 1 = opened inside the app.
 */
public class NSSettingBundleInfo extends NSBaseBundleInfo {
    public int type;
}
