/*
 * Bundle-info subclass that adds a contact selection option and an originating fragment tag, both
 * plain fields behind accessors.
 */
package com.obvivex.appnest.base.event.message;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.entity.NSContactSelectOption;

import java.io.Serializable;

public class NSMessageResendEvent extends NSBaseBundleInfo implements Serializable {
    /**
     * Same value as NSStartMessageChatActivityEvent's UID; it is public and is also returned by
     * the static getter below.
     */
    public static final long serialVersionUID = 536871008L;
    
    private NSContactSelectOption selectOption;

    /**
     * Holds whatever tag string the caller sets; null until set.
     */
    private String fromFragmentTag;


    public String getFromFragmentTag() {
        return fromFragmentTag;
    }

    public void setFromFragmentTag(String fromFragmentTag) {
        this.fromFragmentTag = fromFragmentTag;
    }

    public NSContactSelectOption getContactSelectOption() {
        return selectOption;
    }

    public void setContactSelectOption(NSContactSelectOption selectOption) {
        this.selectOption = selectOption;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
