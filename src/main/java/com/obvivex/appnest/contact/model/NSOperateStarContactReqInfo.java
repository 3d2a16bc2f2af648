package com.obvivex.appnest.contact.model;

/**
 * Body of the star request (fastjson): type 1 stars, 0 unstars the member with this uuid.
 */
public class NSOperateStarContactReqInfo {
    private int type;
    private String uuid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
