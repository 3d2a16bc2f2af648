package com.obvivex.appnest.moments.network.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of NSLatestArticleReqEvent: {"result":0,"msg":"","hasnew":0|1}.
 */
public class NSLatestArticleRsp extends NSBaseResponseMsg {

    private boolean hasNew;

    public NSLatestArticleRsp() {
        setMsgno(1826);
    }

    @Override
    public void parseData(JSONObject data) {
        hasNew = data.optInt("hasnew", 0) == 1;
    }

    public boolean isHasNew() {
        return hasNew;
    }
}
