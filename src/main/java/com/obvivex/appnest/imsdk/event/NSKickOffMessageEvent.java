package com.obvivex.appnest.imsdk.event;

/**
 * EventBus event of the IM engine: the IM server ended this login. It carries no data; the reason
 * that NSimMessageListener.ononKickoff passes is not kept, as no subscriber reads it.
 */
public class NSKickOffMessageEvent {

    public NSKickOffMessageEvent(int reason) {
    }
}
