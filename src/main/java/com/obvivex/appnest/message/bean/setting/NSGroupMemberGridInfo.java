package com.obvivex.appnest.message.bean.setting;

/**
 * One cell of the member grids of the group settings: a member, or the add / delete button.
 */
public class NSGroupMemberGridInfo {
    public static final int USER_TYPE = 0;
    public static final int ADD_TYPE = 1;
    public static final int DELETE_TYPE = 2;

    private int type;
    private long imAccount;
    private String userName;
    private boolean admin;
    private int groupInfoEmptyStatus;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getImAccount() {
        return imAccount;
    }

    public void setImAccount(long imAccount) {
        this.imAccount = imAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /**
     * 1 = the member has no detail stored (shown as an empty member), 0 = not empty.
     */
    public int getGroupInfoEmptyStatus() {
        return groupInfoEmptyStatus;
    }

    public void setGroupInfoEmptyStatus(int groupInfoEmptyStatus) {
        this.groupInfoEmptyStatus = groupInfoEmptyStatus;
    }
}
