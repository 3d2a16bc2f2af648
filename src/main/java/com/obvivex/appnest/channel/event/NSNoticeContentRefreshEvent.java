package com.obvivex.appnest.channel.event;

/**
 * Posted when a notice push arrives while the notice list is on top; the list syncs again.
 */
public class NSNoticeContentRefreshEvent {
}
