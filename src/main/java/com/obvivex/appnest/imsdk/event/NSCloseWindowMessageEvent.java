package com.obvivex.appnest.imsdk.event;

/**
 * Posted after an edited group notice was saved; the notice detail screen closes.
 */
public class NSCloseWindowMessageEvent {
}
