package com.obvivex.appnest.imsdk.event;

/**
 * EventBus event of the IM engine; it carries no data.
 */
public class NSKickOffMessageEvent {
}
