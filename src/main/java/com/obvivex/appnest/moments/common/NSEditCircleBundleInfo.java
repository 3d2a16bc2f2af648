package com.obvivex.appnest.moments.common;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.entity.NSCircleDetail;

/**
 * Bundle of the add/edit circle page when a circle is edited.
 */
public class NSEditCircleBundleInfo extends NSBaseBundleInfo {
    private NSCircleDetail circleDetail;

    public NSEditCircleBundleInfo(NSCircleDetail circleDetail) {
        this.circleDetail = circleDetail;
    }

    public NSCircleDetail getCircleDetail() {
        return circleDetail;
    }
}
