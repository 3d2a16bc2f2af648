/*
 * Serializable bundle-info event built around a required FromType. Member info, a message object,
 * a fragment, the chat type and the session status are set afterwards through setters. FromType
 * maps each of its four constants to an int code that getType returns.
 */
package com.obvivex.appnest.base.event.message;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseFragment;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;

import java.io.Serializable;

public class NSStartMessageChatActivityEvent extends NSBaseBundleInfo implements Serializable {

    /**
     * The int literal widens to long; the value matches NSMessageResendEvent's UID.
     */
    public static final long serialVersionUID = 536871008;

    private NSGetMemberRspInfo memberRspInfo;
    /**
     * Typed as Object, so readers must cast, and serializing the event needs whatever object is
     * stored here to be serializable.
     */
    private Object messageObj;
    private NSBaseFragment baseFragment;
    private int chatType;

    /**
     * Holds -1 until setSessionStatus runs, while chatType starts at 0.
     */
    private int sessionStatus = -1;

    private FromType fromType;

    public NSStartMessageChatActivityEvent(FromType fromType) {
        this.fromType = fromType;
    }

    public FromType getFromType() {
        return fromType;
    }

    public void setFromType(FromType fromType) {
        this.fromType = fromType;
    }

    public NSGetMemberRspInfo getMemberRspInfo() {
        return memberRspInfo;
    }

    public void setMemberRspInfo(NSGetMemberRspInfo memberRspInfo) {
        this.memberRspInfo = memberRspInfo;
    }

    public Object getMessageObj() {
        return messageObj;
    }

    public void setMessageObj(Object messageObj) {
        this.messageObj = messageObj;
    }

    public NSBaseFragment getBaseFragment() {
        return baseFragment;
    }

    public void setBaseFragment(NSBaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }


    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public enum FromType {
        /**
         * Codes run 1011 to 1014 in declaration order; for example, MESSAGELIST.getType() returns
         * 1013.
         */
        SEARCH(1011), MEMBERINFODETAIL(1012), MESSAGELIST(1013), GROUPLIST(1014);

        private int fromType;

        FromType(int type) {
            this.fromType = type;
        }

        public int getType() {
            return fromType;
        }
    }
}
