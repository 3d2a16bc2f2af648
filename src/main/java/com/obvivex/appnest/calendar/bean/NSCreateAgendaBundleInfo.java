package com.obvivex.appnest.calendar.bean;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * Bundle of the create-agenda page: the day in param ("y-M-d") and the user whose calendar gets
 * the agenda (useruuid, null = the signed-in user).
 */
public class NSCreateAgendaBundleInfo extends NSBaseBundleInfo {
    public String useruuid;
}
