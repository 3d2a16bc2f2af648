package com.obvivex.appnest.base.appmanager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地应用
 * Description : an application installed (or being installed) from the app store, stored in
 * the application table. extraLong1: 1 when installed into the sandbox.
 */
public class NSApplication {
    public String appid;
    public String appname;
    public int apptype;
    public String appversion;
    public String downloadurl;
    private long extraLong1;

    public String getAppid() {
        return appid;
    }

    public long getExtraLong1() {
        return extraLong1;
    }

    public void setExtraLong1(long extraLong1) {
        this.extraLong1 = extraLong1;
    }

    /**
     * 转成JSON (for the web bridge)
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("appid", appid);
        json.put("appname", appname);
        json.put("apptype", apptype);
        json.put("appversion", appversion);
        json.put("downloadurl", downloadurl);
        json.put("extraLong1", extraLong1);
        return json;
    }
}
