package com.obvivex.appnest.moments.common;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.moments.network.bean.NSGetBGImageListRspInfo;

/**
 * Bundle of the background list page: the images offered and the circle (null for the user's own background).
 */
public class NSBackgroundListBundleInfo extends NSBaseBundleInfo {
    private NSGetBGImageListRspInfo getBGImageListRspInfo;
    private String circleId;

    public NSBackgroundListBundleInfo(NSGetBGImageListRspInfo getBGImageListRspInfo, String circleId) {
        this.getBGImageListRspInfo = getBGImageListRspInfo;
        this.circleId = circleId;
    }

    public NSGetBGImageListRspInfo getGetBGImageListRspInfo() {
        return getBGImageListRspInfo;
    }

    public String getCircleId() {
        return circleId;
    }
}
