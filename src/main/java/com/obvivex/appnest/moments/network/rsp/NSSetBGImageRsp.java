package com.obvivex.appnest.moments.network.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the circle background request; carries the file id set.
 */
public class NSSetBGImageRsp extends NSBaseResponseMsg {
    private String backgroundFileId;

    public NSSetBGImageRsp() {
        setMsgno(1803);
    }

    public String getBackgroundFileId() {
        return backgroundFileId;
    }

    public void setBackgroundFileId(String backgroundFileId) {
        this.backgroundFileId = backgroundFileId;
    }
}
