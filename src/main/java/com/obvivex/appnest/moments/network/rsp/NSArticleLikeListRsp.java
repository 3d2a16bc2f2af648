package com.obvivex.appnest.moments.network.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.moments.model.NSCircleMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the like list request: one entry (user name) per user who liked the article.
 */
public class NSArticleLikeListRsp extends NSBaseResponseMsg {

    private List<NSCircleMessage> likes = new ArrayList<>();

    public NSArticleLikeListRsp() {
        setMsgno(1808);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        JSONArray array = data == null ? null : data.optJSONArray("likes");
        if (array != null) {
            likes = JSON.parseArray(array.toString(), NSCircleMessage.class);
        }
    }

    public List<NSCircleMessage> getLikes() {
        return likes;
    }
}
