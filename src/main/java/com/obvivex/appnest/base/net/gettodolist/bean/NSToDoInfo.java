package com.obvivex.appnest.base.net.gettodolist.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待办
 * Description : a to-do from the to-do list reply, stored in the to-do table.
 * showTime is display state only and is not stored.
 */
public class NSToDoInfo {
    private String todoid;
    private String appid;
    private String appname;
    private int apptype;
    private String title;
    private String content;
    private long createtime;
    private long timestamp;
    private int isread;
    private boolean showTime;

    public String getTodoid() {
        return todoid;
    }

    public void setTodoid(String todoid) {
        this.todoid = todoid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int apptype) {
        this.apptype = apptype;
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

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public boolean getShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * 转成JSON (for the web bridge)
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
            json.put("todoid", todoid);
            json.put("appid", appid);
            json.put("appname", appname);
            json.put("apptype", apptype);
            json.put("title", title);
            json.put("content", content);
            json.put("createtime", createtime);
            json.put("timestamp", timestamp);
            json.put("isread", isread);
        return json;
    }
}
