package com.obvivex.appnest.base.net.userinfo.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Data of the moments user info reply (fastjson): numbers of the user's articles, followed circles and
 * favourites.
 */
public class NSUserInfoRspInfo {
    @JSONField(name = "articlesize")
    private int articleSize;
    @JSONField(name = "circlesize")
    private int circleSize;
    @JSONField(name = "favsize")
    private int favSize;

    public int getArticleSize() {
        return articleSize;
    }

    public void setArticleSize(int articleSize) {
        this.articleSize = articleSize;
    }

    public int getCircleSize() {
        return circleSize;
    }

    public void setCircleSize(int circleSize) {
        this.circleSize = circleSize;
    }

    public int getFavSize() {
        return favSize;
    }

    public void setFavSize(int favSize) {
        this.favSize = favSize;
    }
}
