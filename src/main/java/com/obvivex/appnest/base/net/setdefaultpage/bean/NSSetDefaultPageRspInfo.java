package com.obvivex.appnest.base.net.setdefaultpage.bean;

/**
 * Data of the set default page reply (fastjson): alias of the default page now stored.
 */
public class NSSetDefaultPageRspInfo {
    private String defaultpagealias;

    public String getDefaultpagealias() {
        return defaultpagealias;
    }

    public void setDefaultpagealias(String defaultpagealias) {
        this.defaultpagealias = defaultpagealias;
    }
}
