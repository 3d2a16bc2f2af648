package com.obvivex.appnest.base.mvp.bean;

import java.io.Serializable;

/**
 * Start parameters of an H5/token start (fastjson from the user-info reply): user id,
 * device id and the tokens used to fetch the user info.
 */
public class NSH5StartParamInfo implements Serializable {
    private String userid;
    private String deviceid;
    private String access_token;
    private String token;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
