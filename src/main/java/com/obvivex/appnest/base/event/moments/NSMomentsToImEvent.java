package com.obvivex.appnest.base.event.moments;

/**
 * The moments module's newest state, for the message list entry.
 */
public class NSMomentsToImEvent {
}
