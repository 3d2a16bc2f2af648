/*
 * Result object that passes a code and message to NSBaseCallBackBean and carries extra payloads
 * set after construction: one sent message, a list of them, and a listener. Each getter returns
 * null until its setter runs.
 */
package com.obvivex.appnest.base.message.event;

import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.base.message.listener.NSSendCallBackListener;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;

import java.util.List;

public class NSSendMessageCallBack extends NSBaseCallBackBean {

    private NSSendMessageInfo messageInfo;

    private List<NSSendMessageInfo> messageList;

    /**
     * Stored as given; this class never invokes it and only carries it alongside the result.
     */
    private NSSendCallBackListener sendCallBackListener;

    public NSSendMessageCallBack(int code, String message) {
        super(code, message);
    }

    public NSSendMessageInfo getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(NSSendMessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    public List<NSSendMessageInfo> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<NSSendMessageInfo> messageList) {
        this.messageList = messageList;
    }

    public NSSendCallBackListener getSendCallBackListener() {
        return sendCallBackListener;
    }

    public void setSendCallBackListener(NSSendCallBackListener sendCallBackListener) {
        this.sendCallBackListener = sendCallBackListener;
    }
}
