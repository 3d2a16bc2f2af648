package com.obvivex.appnest.moments.common;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.entity.NSCircleInfo;

/**
 * Bundle of the article type page: the circle the user is in.
 */
public class NSMomentsBundleInfo extends NSBaseBundleInfo {
    private NSCircleInfo currentCircleInfo;

    public NSMomentsBundleInfo(NSCircleInfo currentCircleInfo) {
        this.currentCircleInfo = currentCircleInfo;
    }

    public NSCircleInfo getCurrentCircleInfo() {
        return currentCircleInfo;
    }
}
