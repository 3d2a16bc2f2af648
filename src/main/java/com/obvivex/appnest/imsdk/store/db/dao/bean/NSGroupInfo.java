package com.obvivex.appnest.imsdk.store.db.dao.bean;

import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupMemberManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupSqlManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A group as stored locally. modifyType is the group operation under way (e.g. 10119 add members);
 * type is the group kind. extend is a JSON text ("notice", "noticetime"); extend4 "1" lets only the
 * owner and admins change the group, extend5 "1" lets only them invite; extend12 1 allows
 * mentioning all (@all); blockstatus 1 mutes the group. The members are read from the local store
 * on first use and kept until resetGroupMembersInfos.
 */
public class NSGroupInfo implements Serializable {
    private long groupid;
    private String name;
    private String oldGroupName;
    private long creator;
    private int type;
    private int modifyType;
    private String extend;
    private String extend4 = "0";
    private String extend5 = "0";
    private int extend12;
    private int blockstatus;
    private String logoid;
    private List<Long> admins = new ArrayList<>();
    private List<NSGroupMembersInfo> groupMembersInfos;
    private List<NSGroupMembersInfo> groupAdminMembersInfos;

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

    public String getOldGroupName() {
        return oldGroupName;
    }

    public void setOldGroupName(String oldGroupName) {
        this.oldGroupName = oldGroupName;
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

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getExtend4() {
        return extend4;
    }

    public void setExtend4(String extend4) {
        this.extend4 = extend4;
    }

    public String getExtend5() {
        return extend5;
    }

    public void setExtend5(String extend5) {
        this.extend5 = extend5;
    }

    public int getExtend12() {
        return extend12;
    }

    public void setExtend12(int extend12) {
        this.extend12 = extend12;
    }

    public int getBlockstatus() {
        return blockstatus;
    }

    public void setBlockstatus(int blockstatus) {
        this.blockstatus = blockstatus;
    }

    public String getLogoid() {
        return logoid;
    }

    public void setLogoid(String logoid) {
        this.logoid = logoid;
    }

    public List<Long> getAdmins() {
        return admins;
    }

    public void setAdmins(List<Long> admins) {
        this.admins = admins;
    }

    /**
     * The group name, or the id as text when the group has no name.
     */
    public String getDisplayName() {
        return name == null || name.length() == 0 ? String.valueOf(groupid) : name;
    }

    /**
     * A copy of the member list (read from the local store on first use).
     */
    public List<NSGroupMembersInfo> getGroupMembersInfos() {
        if (groupMembersInfos == null) {
            groupMembersInfos = NSGroupMemberManager.getInstance().getGroupMembers(groupid);
        }
        return new ArrayList<>(groupMembersInfos);
    }

    /**
     * A copy of the members who are admins of the group.
     */
    public List<NSGroupMembersInfo> getGroupAdminMembersInfos() {
        if (groupAdminMembersInfos == null) {
            groupAdminMembersInfos = new ArrayList<>();
            for (NSGroupMembersInfo info : getGroupMembersInfos()) {
                if (admins != null && admins.contains(info.getMemberid())) {
                    groupAdminMembersInfos.add(info);
                }
            }
        }
        return new ArrayList<>(groupAdminMembersInfos);
    }

    /**
     * Sets the admin member list; null makes the next getGroupAdminMembersInfos work it out again.
     */
    public void setGroupAdminMembersInfos(List<NSGroupMembersInfo> groupAdminMembersInfos) {
        this.groupAdminMembersInfos = groupAdminMembersInfos;
    }

    /**
     * Forgets the members read so far, so the next use reads them again.
     */
    public void resetGroupMembersInfos() {
        groupMembersInfos = null;
        groupAdminMembersInfos = null;
    }

    /**
     * The member ids.
     */
    public List<Long> getMembers() {
        List<Long> members = new ArrayList<>();
        for (NSGroupMembersInfo info : getGroupMembersInfos()) {
            members.add(info.getMemberid());
        }
        return members;
    }

    public int getCount() {
        return getGroupMembersInfos().size();
    }

    /**
     * For each message of the group: how many members have read it.
     */
    public Map<Long, Integer> getMessageReadCount() {
        return NSGroupSqlManager.getInstance().getMessageReadCount(groupid);
    }
}
