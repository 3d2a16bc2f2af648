package com.obvivex.appnest.base.event.message;

/**
 * Result of adding members to a group (of the given group type); resObj holds the server response.
 */
public class NSGroupAddMemberEvent {
    private int type;
    private Object resObj;

    public NSGroupAddMemberEvent(int type) {
        this.type = type;
    }

    public Object getResObj() {
        return resObj;
    }

    public void setResObj(Object resObj) {
        this.resObj = resObj;
    }
}
