package com.obvivex.appnest.base.bean;

import com.obvivex.appnest.base.entity.NSCircleInfo;

import java.util.List;

/**
 * Bundle of the circle list page: the circles the user follows and the recommended ones.
 */
public class NSCircleListBundleInfo extends NSBaseBundleInfo {
    private List<NSCircleInfo> concerns;
    private List<NSCircleInfo> recommends;

    public NSCircleListBundleInfo(List<NSCircleInfo> concerns, List<NSCircleInfo> recommends) {
        this.concerns = concerns;
        this.recommends = recommends;
    }

    public List<NSCircleInfo> getConcerns() {
        return concerns;
    }

    public List<NSCircleInfo> getRecommends() {
        return recommends;
    }
}
