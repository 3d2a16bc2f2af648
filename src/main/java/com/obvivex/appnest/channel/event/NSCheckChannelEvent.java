package com.obvivex.appnest.channel.event;

/**
 * Posted by the subscribed-channel list when a row is tapped; position is the row.
 */
public class NSCheckChannelEvent {
    public int position;
}
