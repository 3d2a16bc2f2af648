package com.obvivex.appnest.base.net.searchchannel.bean;

/**
 * Body of the channel search request (fastjson): the keyword.
 */
public class NSSearchChannelReqInfo {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
