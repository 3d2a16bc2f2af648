package com.obvivex.appnest.moments.network.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the article publish request.
 */
public class NSArticlePublishRsp extends NSBaseResponseMsg {

    public NSArticlePublishRsp() {
        setMsgno(1816);
    }
}
