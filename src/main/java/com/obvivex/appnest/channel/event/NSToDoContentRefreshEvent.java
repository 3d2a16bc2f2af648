package com.obvivex.appnest.channel.event;

/**
 * Asks the to-do lists to reload from the server.
 */
public class NSToDoContentRefreshEvent {
}
