/*
 * Empty event type; receivers can act only on its type, since it holds no data.
 */
package com.obvivex.appnest.more.event;

public class NSPersonFragmentRefreshEvent {
}
