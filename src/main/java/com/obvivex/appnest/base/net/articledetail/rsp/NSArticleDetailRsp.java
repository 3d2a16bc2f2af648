package com.obvivex.appnest.base.net.articledetail.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.articledetail.bean.NSArticleDetailRspInfo;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the article detail request: the article.
 */
public class NSArticleDetailRsp extends NSBaseResponseMsg {

    private NSArticleDetailRspInfo articleDetailRspInfo;

    public NSArticleDetailRsp() {
        setMsgno(1815);
    }

    public NSArticleDetailRspInfo getArticleDetailRspInfo() {
        return articleDetailRspInfo;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            articleDetailRspInfo = JSON.parseObject(data.toString(), NSArticleDetailRspInfo.class);
        }
    }
}
