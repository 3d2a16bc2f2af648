package com.obvivex.appnest.moments.event;

import com.obvivex.appnest.base.entity.NSCircleDetail;

/**
 * Posted when a circle has been modified.
 */
public class NSModifyCircleEvent {
    private NSCircleDetail circleDetail;

    public NSModifyCircleEvent(NSCircleDetail circleDetail) {
        this.circleDetail = circleDetail;
    }

    public NSCircleDetail getCircleDetail() {
        return circleDetail;
    }
}
