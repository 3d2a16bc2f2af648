package com.obvivex.appnest.base.net.articlelist.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Body of the article list request (fastjson): the articles of one user (userid), of one circle
 * (circleid) or the user's favourite articles (fav 1), older than timestamp (0 = the newest).
 */
public class NSArticleListReqInfo {
    @JSONField(name = "userid")
    private String userId;
    @JSONField(name = "circleid")
    private String circleId;
    private long timestamp;
    private int fav;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }
}
