package com.obvivex.appnest.base.event.push;

import com.alibaba.fastjson.JSONArray;

/**
 * An IM push: the pushed message objects.
 */
public class NSImPushEvent {
    private JSONArray messages;

    public NSImPushEvent(JSONArray messages) {
        this.messages = messages;
    }

    public JSONArray getMessages() {
        return messages;
    }
}
