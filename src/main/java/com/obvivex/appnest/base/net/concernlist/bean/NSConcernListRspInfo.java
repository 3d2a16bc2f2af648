package com.obvivex.appnest.base.net.concernlist.bean;

import com.obvivex.appnest.base.entity.NSCircleInfo;

import java.util.List;

/**
 * Data of the followed circles reply (fastjson): the circles the user follows and recommended ones.
 */
public class NSConcernListRspInfo {
    private List<NSCircleInfo> concerns;
    private List<NSCircleInfo> recommends;

    public List<NSCircleInfo> getConcerns() {
        return concerns;
    }

    public void setConcerns(List<NSCircleInfo> concerns) {
        this.concerns = concerns;
    }

    public List<NSCircleInfo> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<NSCircleInfo> recommends) {
        this.recommends = recommends;
    }
}
