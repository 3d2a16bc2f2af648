package com.obvivex.appnest.base.event;

/**
 * Asks the open popup windows to dismiss (posted when the translucent cover is tapped).
 */
public class NSPopWindowDismissEvent {
}
