package com.obvivex.appnest.message.bridge.event;

import com.obvivex.appnest.base.entity.NSContactSelectOption;

/**
 * Contact selection option of the IM module; messageParam carries what the action works on
 * (messages to forward, the group to invite into, an NSCreateGroupObject).
 */
public class NSMessageSelectOption extends NSContactSelectOption {
    private Object messageParam;

    public Object getMessageParam() {
        return messageParam;
    }

    public void setMessageParam(Object messageParam) {
        this.messageParam = messageParam;
    }
}
