package com.obvivex.appnest.moments.network.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.moments.network.bean.NSSearchCircleAndArticleRspInfo;

import org.json.JSONObject;

/**
 * Reply of the circle and article search; carries the text searched and the search type.
 */
public class NSSearchCircleAndArticleRsp extends NSBaseResponseMsg {

    private NSSearchCircleAndArticleRspInfo searchCircleAndArticleRspInfo;
    private String textSearched;
    private int type;

    public NSSearchCircleAndArticleRsp() {
        setMsgno(1804);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            searchCircleAndArticleRspInfo = JSON.parseObject(data.toString(), NSSearchCircleAndArticleRspInfo.class);
        }
    }

    public NSSearchCircleAndArticleRspInfo getSearchCircleAndArticleRspInfo() {
        return searchCircleAndArticleRspInfo;
    }

    public String getTextSearched() {
        return textSearched;
    }

    public void setTextSearched(String textSearched) {
        this.textSearched = textSearched;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
