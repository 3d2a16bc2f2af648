package com.obvivex.appnest.imsdk.event;

/**
 * Posted after a group notice was created, edited or deleted; notice lists reload.
 */
public class NSListRefreshMessageEvent {
}
