package com.obvivex.appnest.channel.event;

/**
 * Posted when a channel is unsubscribed; open channel content lists close.
 */
public class NSCancelChannelEvent {
}
