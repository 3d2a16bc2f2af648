package com.obvivex.appnest.message.bean.group;

import java.io.Serializable;

/**
 * Marks where a create-group selection started.
 */
public class NSCreateGroupObject implements Serializable {

    public enum ACTION {
        CREATE_GROUP_FROM_NORMAL_CHAT_SETTING,
        CREATE_GROUP_FROM_PCSESSION_CHAT_SETTING
    }

    private ACTION action;

    public ACTION getAction() {
        return action;
    }

    public void setAction(ACTION action) {
        this.action = action;
    }
}
