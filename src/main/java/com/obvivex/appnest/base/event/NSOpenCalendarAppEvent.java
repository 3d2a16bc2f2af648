package com.obvivex.appnest.base.event;

/**
 * Asks the main screen to fetch the agenda by id and open its calendar app.
 */
public class NSOpenCalendarAppEvent {
    public String agendaid;
}
