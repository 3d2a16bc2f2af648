package com.obvivex.appnest.base.event.push;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

/**
 * Apps pushed for installation: one object per app (appid, appname, appversion, apptype). Each
 * element is taken from its JSON text, so the receiver reads fastjson objects whatever JSON type the
 * sender put in.
 */
public class NSAppInstallPushEvent {
    private JSONArray messages = new JSONArray();

    public NSAppInstallPushEvent(JSONArray messages) {
        for (Object message : messages) {
            this.messages.add(JSON.parseObject(String.valueOf(message)));
        }
    }

    public JSONArray getMessages() {
        return messages;
    }
}
