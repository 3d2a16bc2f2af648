package com.obvivex.appnest.base.event.message;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * Bundle of the text detail page: the message text (a String or a spanned CharSequence).
 */
public class NSMessageDetailEvent extends NSBaseBundleInfo {
    private Object messageObj;

    public Object getMessageObj() {
        return messageObj;
    }

    public void setMessageObj(Object messageObj) {
        this.messageObj = messageObj;
    }
}
