package com.obvivex.appnest.imsdk.store.content;

import com.alibaba.fastjson.JSONObject;

/**
 * Body of a group notice message posted into the group chat; toString gives the JSON text sent as
 * the message content.
 */
public class NSGroupNoticeContent {
    private String noticeid;
    private String title;
    private String content;

    public void setNoticeid(String noticeid) {
        this.noticeid = noticeid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        json.put("noticeid", noticeid);
        json.put("title", title);
        json.put("content", content);
        return json.toJSONString();
    }
}
