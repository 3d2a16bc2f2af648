package com.obvivex.appnest.base.entity;

import java.io.Serializable;

/**
 * The author of a moments article list (fastjson); userId is the id the list was asked for.
 */
public class NSUserInfo implements Serializable {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
