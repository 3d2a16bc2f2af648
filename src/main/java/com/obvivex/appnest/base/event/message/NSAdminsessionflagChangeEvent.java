package com.obvivex.appnest.base.event.message;

/**
 * Posted when the refreshed policies change the admin session flag.
 */
public class NSAdminsessionflagChangeEvent {
}
