package com.obvivex.appnest.calendar.listener;

/**
 * The "add agenda" row of the day list was tapped.
 */
public interface NSOnCreateCanendarListener {
    void onCreate();
}
