package com.obvivex.appnest.moments.common;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.entity.NSCircleInfo;

import java.util.List;

/**
 * Bundle of the select circle page: the circles the new article may be published in.
 */
public class NSAddArticleBundleInfo extends NSBaseBundleInfo {
    private List<NSCircleInfo> circleInfoList;

    public NSAddArticleBundleInfo(List<NSCircleInfo> circleInfoList) {
        this.circleInfoList = circleInfoList;
    }

    public List<NSCircleInfo> getCircleInfoList() {
        return circleInfoList;
    }
}
