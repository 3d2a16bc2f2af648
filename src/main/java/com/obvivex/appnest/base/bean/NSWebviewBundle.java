package com.obvivex.appnest.base.bean;

/**
 * Bundle of the web view page: the url to load, the owning app id and its start parameters.
 */
public class NSWebviewBundle extends NSBaseBundleInfo {
    public String url;
    public String appid;
    public NSAppParam nsAppParam;

    public NSWebviewBundle(String url) {
        this.url = url;
    }
}
