package com.obvivex.appnest.base.event.push;

/**
 * A notice push; receivers refresh or open the notice page.
 */
public class NSNoticePushEvent {
}
