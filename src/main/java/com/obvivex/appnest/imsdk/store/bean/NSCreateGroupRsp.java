package com.obvivex.appnest.imsdk.store.bean;

/**
 * Reply to a create-group request; result 0 means created.
 */
public class NSCreateGroupRsp {
    private int result;
    private String msg;
    private long groupId;
    private String groupName;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
