package com.obvivex.appnest.base.net.getcontentlist.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 资讯内容, stored in the channel content table
 */
public class NSChannelContent implements Serializable {
    private String contentid;
    private String channelid;
    private String title;
    private String summary;
    private String imagecode;
    private String contenturl;
    private long timestamp;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImagecode() {
        return imagecode;
    }

    public void setImagecode(String imagecode) {
        this.imagecode = imagecode;
    }

    public String getContenturl() {
        return contenturl;
    }

    public void setContenturl(String contenturl) {
        this.contenturl = contenturl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("contentid", contentid);
        json.put("channelid", channelid);
        json.put("title", title);
        json.put("summary", summary);
        json.put("imagecode", imagecode);
        json.put("contenturl", contenturl);
        json.put("timestamp", timestamp);
        return json;
    }
}
