package com.obvivex.appnest.moments.event;

/**
 * Posted after an article is published; the moments home reloads its article list.
 */
public class NSRefreshMomentsEvent {
}
