package com.obvivex.appnest.more.event;

/**
 * Posted by a row of the default-tab list when tapped: the row's position.
 */
public class NSTabSettingEvent {
    public int position;
}
