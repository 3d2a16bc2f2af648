package com.obvivex.appnest.base.event.todo;

/**
 * The to-do module's newest state, for the message list entry.
 */
public class NSToDoToImEvent {
}
