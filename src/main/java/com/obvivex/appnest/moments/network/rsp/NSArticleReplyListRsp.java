package com.obvivex.appnest.moments.network.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.moments.model.NSCircleMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the reply list request: the article's comments (user name, text), oldest first.
 */
public class NSArticleReplyListRsp extends NSBaseResponseMsg {

    private List<NSCircleMessage> comments = new ArrayList<>();

    public NSArticleReplyListRsp() {
        setMsgno(1811);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        JSONArray array = data == null ? null : data.optJSONArray("comments");
        if (array != null) {
            comments = JSON.parseArray(array.toString(), NSCircleMessage.class);
        }
    }

    public List<NSCircleMessage> getComments() {
        return comments;
    }
}
