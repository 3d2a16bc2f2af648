package com.obvivex.appnest.base.event.push;

import com.alibaba.fastjson.JSONArray;

/**
 * Apps pushed for installation: one object per app (appid, appname, appversion, apptype).
 */
public class NSAppInstallPushEvent {
    private JSONArray messages;

    public NSAppInstallPushEvent(JSONArray messages) {
        this.messages = messages;
    }

    public JSONArray getMessages() {
        return messages;
    }
}
