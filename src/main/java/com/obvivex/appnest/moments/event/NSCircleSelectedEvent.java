package com.obvivex.appnest.moments.event;

import com.obvivex.appnest.base.entity.NSCircleInfo;

/**
 * Posted when a circle is picked on the select circle page.
 */
public class NSCircleSelectedEvent {
    private NSCircleInfo circleInfo;

    public NSCircleSelectedEvent(NSCircleInfo circleInfo) {
        this.circleInfo = circleInfo;
    }

    public NSCircleInfo getCircleInfo() {
        return circleInfo;
    }
}
