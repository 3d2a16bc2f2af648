package com.obvivex.appnest.base.event.push;

import com.alibaba.fastjson.JSONArray;

/**
 * A channel content push: the pushed message objects.
 */
public class NSChannelPushEvent {
    private JSONArray messages;

    public NSChannelPushEvent(JSONArray messages) {
        this.messages = messages;
    }

    public JSONArray getMessages() {
        return messages;
    }
}
