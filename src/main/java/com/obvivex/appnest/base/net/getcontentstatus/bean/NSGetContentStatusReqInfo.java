package com.obvivex.appnest.base.net.getcontentstatus.bean;

/**
 * Body of the content status request (fastjson).
 */
public class NSGetContentStatusReqInfo {
    private String contentid;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }
}
