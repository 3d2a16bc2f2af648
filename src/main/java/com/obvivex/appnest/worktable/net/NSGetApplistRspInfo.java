package com.obvivex.appnest.worktable.net;

import com.alibaba.fastjson.annotation.JSONField;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.worktable.appmanage.NSApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the app store list reply (fastjson): {"applicationinfos": [...]}. Also the window
 * bundle of the app store page.
 */
public class NSGetApplistRspInfo extends NSBaseBundleInfo {
    @JSONField(name = "applicationinfos")
    public List<NSApplicationInfo> applicationInfos = new ArrayList<>();
}
