package com.obvivex.appnest.channel.event;

/**
 * Posted after a channel was subscribed (type 1) or unsubscribed (type 0); channel lists reload.
 */
public class NSChannelRefreshEvent {
    public int type;
}
