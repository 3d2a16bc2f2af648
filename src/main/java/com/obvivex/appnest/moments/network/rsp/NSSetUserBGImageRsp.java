package com.obvivex.appnest.moments.network.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the user background request; carries the file id set.
 */
public class NSSetUserBGImageRsp extends NSBaseResponseMsg {
    private String backgroundFileId;

    public NSSetUserBGImageRsp() {
        setMsgno(1802);
    }

    public String getBackgroundFileId() {
        return backgroundFileId;
    }

    public void setBackgroundFileId(String backgroundFileId) {
        this.backgroundFileId = backgroundFileId;
    }
}
