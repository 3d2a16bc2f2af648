package com.obvivex.appnest.channel.event;

/**
 * Posted by the to-do list when a row is tapped; position is the row.
 */
public class NSCheckToDoInfoEvent {
    public int position;
}
