package com.obvivex.appnest.moments.network.bean;

import com.obvivex.appnest.base.entity.NSCircleInfo;
import com.obvivex.appnest.moments.model.NSArticleInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of the circle and article search.
 */
public class NSSearchCircleAndArticleRspInfo implements Serializable {
    private List<NSCircleInfo> circles;
    private List<NSArticleInfo> articles;

    public List<NSCircleInfo> getCircles() {
        return circles;
    }

    public void setCircles(List<NSCircleInfo> circles) {
        this.circles = circles;
    }

    public List<NSArticleInfo> getArticles() {
        return articles;
    }

    public void setArticles(List<NSArticleInfo> articles) {
        this.articles = articles;
    }
}
