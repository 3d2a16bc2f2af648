package com.obvivex.appnest.imsdk.store.db.dao.bean;

import java.io.Serializable;

/**
 * A group as stored locally. modifyType is the group operation under way (e.g. 10119 add members);
 * type is the group kind.
 */
public class NSGroupInfo implements Serializable {
    private long groupid;
    private String name;
    private long creator;
    private int type;
    private int modifyType;

    public long getGroupid() {
        return groupid;
    }

    public void setGroupid(long groupid) {
        this.groupid = groupid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getModifyType() {
        return modifyType;
    }

    public void setModifyType(int modifyType) {
        this.modifyType = modifyType;
    }

    /**
     * The group name, or the id as text when the group has no name.
     */
    public String getDisplayName() {
        return name == null || name.length() == 0 ? String.valueOf(groupid) : name;
    }
}
