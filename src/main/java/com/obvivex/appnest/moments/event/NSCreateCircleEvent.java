package com.obvivex.appnest.moments.event;

import com.obvivex.appnest.base.entity.NSCircleInfo;

/**
 * Posted when a circle has been created.
 */
public class NSCreateCircleEvent {
    private NSCircleInfo circleInfo;

    public NSCreateCircleEvent(NSCircleInfo circleInfo) {
        this.circleInfo = circleInfo;
    }

    public NSCircleInfo getCircleInfo() {
        return circleInfo;
    }
}
