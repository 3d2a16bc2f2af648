package com.obvivex.appnest.base.event.push;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A calendar reminder push: the pushed message objects, the reminder's title and content, and its param
 * object (appcode, agendaid, imagecode).
 */
public class NSCalendarPushRemindEvent {
    private JSONArray messages;
    private String title;
    private String content;
    private JSONObject param;

    public NSCalendarPushRemindEvent(JSONArray messages, String title, String content, JSONObject param) {
        this.messages = messages;
        this.title = title;
        this.content = content;
        this.param = param;
    }

    public JSONArray getMessages() {
        return messages;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public JSONObject getParam() {
        return param;
    }
}
