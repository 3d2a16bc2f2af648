package com.obvivex.appnest.channel.event;

/**
 * Posted by the channel search list when a row is tapped; position is the row.
 */
public class NSCheckAddSearchChannelEvent {
    public int position;
}
