package com.obvivex.appnest.moments.network.bean;

import java.io.Serializable;

/**
 * Body of the circle members request (type 1: members for the transfer page).
 */
public class NSCircleFollowUsersReqInfo implements Serializable {
    private String circleId;
    private String ownerId;
    private int index;
    private int type;
    private String keywords;
    private boolean unfollow;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public boolean isUnfollow() {
        return unfollow;
    }

    public void setUnfollow(boolean unfollow) {
        this.unfollow = unfollow;
    }
}
