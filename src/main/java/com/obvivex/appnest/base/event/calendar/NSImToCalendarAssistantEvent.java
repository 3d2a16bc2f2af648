package com.obvivex.appnest.base.event.calendar;

/**
 * Asks the calendar assistant to refresh its state for the message list.
 */
public class NSImToCalendarAssistantEvent {
}
