package com.obvivex.appnest.base.bean;

/**
 * Bundle for a module page opened on its own (not as a main tab); titleText is the page title.
 */
public class NSOpenModuleInfo extends NSBaseBundleInfo {
    public String titleText;
}
