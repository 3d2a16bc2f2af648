package com.obvivex.appnest.base.net.getvcard.bean;

/**
 * Data of the vCard reply (fastjson): the user's vCard text.
 */
public class NSGetVcardRspInfo {
    private String vcardinfo;

    public String getVcardinfo() {
        return vcardinfo;
    }

    public void setVcardinfo(String vcardinfo) {
        this.vcardinfo = vcardinfo;
    }
}
