package com.obvivex.appnest.base.net.likecontent.bean;

/**
 * Body of the like request (fastjson): type 1 = like, 0 = unlike.
 */
public class NSLikeContentReqInfo {
    private String contentid;
    private int type;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
