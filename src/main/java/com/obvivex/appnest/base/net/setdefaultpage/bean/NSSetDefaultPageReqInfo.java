package com.obvivex.appnest.base.net.setdefaultpage.bean;

/**
 * Body of the set default page request (fastjson): alias of the page ("" = the server default).
 */
public class NSSetDefaultPageReqInfo {
    private String defaultpage;

    public String getDefaultpage() {
        return defaultpage;
    }

    public void setDefaultpage(String defaultpage) {
        this.defaultpage = defaultpage;
    }
}
