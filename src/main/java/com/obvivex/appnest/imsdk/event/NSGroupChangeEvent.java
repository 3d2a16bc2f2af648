package com.obvivex.appnest.imsdk.event;

/**
 * Posted when the user's group list changed; group lists reload.
 */
public class NSGroupChangeEvent {
}
