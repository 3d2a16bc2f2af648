package com.obvivex.appnest.maplocation.event;

import com.obvivex.appnest.maplocation.bean.NSLocationInfo;

/**
 * Posted when a location has been chosen (NSLocationConfig.start).
 */
public class NSLocationMessageEvent {
    private NSLocationInfo message;

    public NSLocationMessageEvent(NSLocationInfo message) {
        this.message = message;
    }

    public NSLocationInfo getMessage() {
        return message;
    }
}
