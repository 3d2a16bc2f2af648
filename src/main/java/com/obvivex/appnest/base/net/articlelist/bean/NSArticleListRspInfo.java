package com.obvivex.appnest.base.net.articlelist.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.obvivex.appnest.base.entity.NSArticleDetail;
import com.obvivex.appnest.base.entity.NSCircleDetail;
import com.obvivex.appnest.base.entity.NSUserInfo;

import java.util.List;

/**
 * Data of the article list reply (fastjson): the articles, the timestamp to ask the next page with,
 * the author (list of a user) or the circle (list of a circle).
 */
public class NSArticleListRspInfo {
    @JSONField(name = "articles")
    private List<NSArticleDetail> articleList;
    private long timestamp;
    @JSONField(name = "userinfo")
    private NSUserInfo userInfo;
    @JSONField(name = "circledetail")
    private NSCircleDetail circleDetail;

    public List<NSArticleDetail> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<NSArticleDetail> articleList) {
        this.articleList = articleList;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public NSUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(NSUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public NSCircleDetail getCircleDetail() {
        return circleDetail;
    }

    public void setCircleDetail(NSCircleDetail circleDetail) {
        this.circleDetail = circleDetail;
    }
}
