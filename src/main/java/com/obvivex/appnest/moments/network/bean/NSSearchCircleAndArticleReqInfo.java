package com.obvivex.appnest.moments.network.bean;

import java.io.Serializable;

/**
 * Body of the circle and article search (type 0 all, 1 circles, 2 articles).
 */
public class NSSearchCircleAndArticleReqInfo implements Serializable {
    private String keyword;
    private int index;
    private int type;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
}
