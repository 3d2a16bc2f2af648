package com.obvivex.appnest.imsdk.store.content;

import com.alibaba.fastjson.JSONObject;

/**
 * Body of a link (news) message; toString gives the JSON text sent as the message content.
 */
public class NSLinkMsgContent {
    private String title;
    private String desc;
    private String linkimage;
    private String link;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLinkimage(String linkimage) {
        this.linkimage = linkimage;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("desc", desc);
        json.put("linkImage", linkimage);
        json.put("link", link);
        return json.toJSONString();
    }
}
