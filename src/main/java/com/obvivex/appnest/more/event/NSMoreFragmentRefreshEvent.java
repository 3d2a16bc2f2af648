package com.obvivex.appnest.more.event;

/**
 * Posted when the user's info (portrait, name, signature) changed; the More page reloads it.
 */
public class NSMoreFragmentRefreshEvent {
}
