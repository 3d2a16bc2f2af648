package com.obvivex.appnest.worktable.net;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.worktable.appmanage.NSApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the apps-of-a-category reply (fastjson): {"applicationinfos": [...]}. Also the window
 * bundle of the category page.
 */
public class NSGetAppListByCategoryRspInfo extends NSBaseBundleInfo {
    public List<NSApplicationInfo> applicationinfos = new ArrayList<>();
}
