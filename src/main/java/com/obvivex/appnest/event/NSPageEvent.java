package com.obvivex.appnest.event;

/**
 * Posted when a page of the share-in flow is done; the share interceptor fragments then go on to the
 * next page. It carries nothing.
 */
public class NSPageEvent {
}
