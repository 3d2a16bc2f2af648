package com.obvivex.appnest.channel.event;

/**
 * Posted when the comments page closes; the content detail reloads its like and comment counts.
 */
public class NSContentStatusRefreshEvent {
}
