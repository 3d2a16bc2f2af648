package com.obvivex.appnest.base.net.articlelist.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.articlelist.bean.NSArticleListRspInfo;

import org.json.JSONObject;

/**
 * Reply of the article list request: the articles and the author or circle. The sender keeps on it
 * where the list is to be shown (to: 1 = circle detail, 2 = member page, set by the caller) and the
 * user id that was asked for.
 */
public class NSArticleListRsp extends NSBaseResponseMsg {

    private NSArticleListRspInfo articleListRspInfo;
    private int to;
    private String userId;

    public NSArticleListRsp() {
        setMsgno(1806);
    }

    public NSArticleListRspInfo getArticleListRspInfo() {
        return articleListRspInfo;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            articleListRspInfo = JSON.parseObject(data.toString(), NSArticleListRspInfo.class);
        }
    }
}
