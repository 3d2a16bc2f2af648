package com.obvivex.appnest.imsdk.event;

/**
 * Posted when the user's own status (PC online, mute) changed.
 */
public class NSUserStatusChangeEvent {
}
