/*
 * Mutable holder that bundles a list of messages with an Android Context and a support fragment;
 * each setter stores the reference it is given, with no checks, so the getters hand back the very
 * same objects.
 */
package com.obvivex.appnest.imsdk.event;

import android.content.Context;

import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;

import java.util.List;

public class NSForwardMessageEvent {
    /**
     * Not copied on set, so later edits the caller makes to its list show through getMessageList.
     */
    private List<NSIMCommNormalMessage> messageList;
    private Context mContext;
    private NSSupportFragment supportFragment;

    public List<NSIMCommNormalMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<NSIMCommNormalMessage> messageList) {
        this.messageList = messageList;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public NSSupportFragment getSupportFragment() {
        return supportFragment;
    }

    public void setSupportFragment(NSSupportFragment supportFragment) {
        this.supportFragment = supportFragment;
    }
}
