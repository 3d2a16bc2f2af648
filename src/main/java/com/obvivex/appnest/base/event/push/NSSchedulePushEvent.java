package com.obvivex.appnest.base.event.push;

import com.alibaba.fastjson.JSONArray;
import com.obvivex.appnest.base.bean.NSSysappType;

import org.json.JSONObject;

/**
 * A schedule push: the "param" objects of all pushed messages, plus title, content and the
 * fields of the last one (agenda id, calendar app code, image code, its param object).
 */
public class NSSchedulePushEvent {
    private JSONArray messages;
    private String title;
    private String content;
    private JSONObject param;
    private String agendaid;
    private String appCode;
    private String imagecode;
    private NSSysappType type;

    public NSSchedulePushEvent(JSONArray messages) {
        this.messages = messages;
    }

    public JSONArray getMessages() {
        return messages;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }

    public String getAgendaid() {
        return agendaid;
    }

    public void setAgendaid(String agendaid) {
        this.agendaid = agendaid;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getImagecode() {
        return imagecode;
    }

    public void setImagecode(String imagecode) {
        this.imagecode = imagecode;
    }

    public void setType(NSSysappType type) {
        this.type = type;
    }
}
