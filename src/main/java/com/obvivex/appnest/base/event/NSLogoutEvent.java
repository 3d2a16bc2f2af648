package com.obvivex.appnest.base.event;

/**
 * Posted when the user logs out.
 */
public class NSLogoutEvent {
}
