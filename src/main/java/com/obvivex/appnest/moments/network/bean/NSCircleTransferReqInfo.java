package com.obvivex.appnest.moments.network.bean;

import java.io.Serializable;

/**
 * Body of the circle ownership transfer request.
 */
public class NSCircleTransferReqInfo implements Serializable {
    private String circleId;
    private String userId;
    private String username;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
