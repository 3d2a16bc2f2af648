package com.obvivex.appnest.channel.event;

/**
 * Posted after new channel contents were stored; open content lists reload from the database.
 */
public class NSChannelContentRefreshEvent {
}
