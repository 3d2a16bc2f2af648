package com.obvivex.appnest.base.event;

/**
 * Posted when the app goes to the foreground (isFront true) or the background (false).
 */
public class NSApplicationChangeEvent {
    public boolean isFront;

    public NSApplicationChangeEvent(boolean isFront) {
        this.isFront = isFront;
    }
}
