package com.obvivex.appnest.moments.network.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the article reply request; remembers which article was replied to.
 */
public class NSArticleReplyRsp extends NSBaseResponseMsg {
    private String currentArticleId;

    public NSArticleReplyRsp() {
        setMsgno(1809);
    }

    public String getCurrentArticleId() {
        return currentArticleId;
    }

    public void setCurrentArticleId(String currentArticleId) {
        this.currentArticleId = currentArticleId;
    }
}
