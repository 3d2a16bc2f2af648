package com.obvivex.appnest.imsdk.store.db.dao.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of the user's groups.
 */
public class NSGroupMemberManager {

    private static NSGroupMemberManager instance;

    public static synchronized NSGroupMemberManager getInstance() {
        if (instance == null) {
            instance = new NSGroupMemberManager();
        }
        return instance;
    }

    private SQLiteDatabase getDb() {
        return NSIMDBHelper.getInstance().getWritableDatabase();
    }

    /**
     * A stored member row of the account (from any group), or null.
     */
    public NSGroupMembersInfo getMemberInfo(long memberId) {
        Cursor cursor = getDb().query(NSIMDBHelper.TABLE_GROUP_MEMBER, null, "memberid = ?", new String[]{String.valueOf(memberId)},
                null, null, null, "1");
        try {
            return cursor.moveToFirst() ? readMember(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The group's members in the order they joined.
     */
    public List<NSGroupMembersInfo> getGroupMembers(long groupId) {
        List<NSGroupMembersInfo> list = new ArrayList<>();
        Cursor cursor = getDb().query(NSIMDBHelper.TABLE_GROUP_MEMBER, null, "groupid = ?", new String[]{String.valueOf(groupId)},
                null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                list.add(readMember(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Adds the members to the group (a member already in it keeps its row).
     */
    public void addGroupMembers(long groupId, List<NSGroupMembersInfo> members) {
        for (NSGroupMembersInfo member : members) {
            ContentValues values = new ContentValues();
            values.put("groupid", groupId);
            values.put("memberid", member.getMemberid());
            values.put("username", member.getUsername());
            values.put("extend3", member.getExtend3());
            values.put("extend12", member.getExtend12());
            getDb().insertWithOnConflict(NSIMDBHelper.TABLE_GROUP_MEMBER, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public void removeGroupMembers(long groupId, List<NSGroupMembersInfo> members) {
        for (NSGroupMembersInfo member : members) {
            getDb().delete(NSIMDBHelper.TABLE_GROUP_MEMBER, "groupid = ? AND memberid = ?",
                    new String[]{String.valueOf(groupId), String.valueOf(member.getMemberid())});
        }
    }

    /**
     * Marks exactly the given members of the group as its admins (extend12 1).
     */
    public void setGroupAdmins(long groupId, List<Long> admins) {
        ContentValues values = new ContentValues();
        values.put("extend12", 0);
        getDb().update(NSIMDBHelper.TABLE_GROUP_MEMBER, values, "groupid = ?", new String[]{String.valueOf(groupId)});
        values.put("extend12", 1);
        for (Long admin : admins) {
            getDb().update(NSIMDBHelper.TABLE_GROUP_MEMBER, values, "groupid = ? AND memberid = ?",
                    new String[]{String.valueOf(groupId), String.valueOf(admin)});
        }
    }

    static NSGroupMembersInfo readMember(Cursor cursor) {
        NSGroupMembersInfo info = new NSGroupMembersInfo();
        info.setOwn_groupid(cursor.getLong(cursor.getColumnIndex("groupid")));
        info.setMemberid(cursor.getLong(cursor.getColumnIndex("memberid")));
        info.setUsername(cursor.getString(cursor.getColumnIndex("username")));
        info.setExtend3(cursor.getString(cursor.getColumnIndex("extend3")));
        info.setExtend12(cursor.getInt(cursor.getColumnIndex("extend12")));
        return info;
    }
}
