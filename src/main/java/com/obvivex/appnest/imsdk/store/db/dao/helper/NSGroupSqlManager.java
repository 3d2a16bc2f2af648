package com.obvivex.appnest.imsdk.store.db.dao.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the user belongs to, and who has read the groups' messages.
 */
public class NSGroupSqlManager {

    private static NSGroupSqlManager instance;

    public static synchronized NSGroupSqlManager getInstance() {
        if (instance == null) {
            instance = new NSGroupSqlManager();
        }
        return instance;
    }

    private SQLiteDatabase getDb() {
        return NSIMDBHelper.getInstance().getWritableDatabase();
    }

    /**
     * The stored group, or null when the user is not in it.
     */
    public NSGroupInfo getGroupInfoById(long groupid) {
        Cursor cursor = getDb().query(NSIMDBHelper.TABLE_GROUP, null, "groupid = ?", new String[]{String.valueOf(groupid)}, null, null, null);
        try {
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Every group of the user, by name.
     */
    public List<NSGroupInfo> getShowGroups() {
        return query(null, null);
    }

    /**
     * The groups whose name contains the keyword (case ignored).
     */
    public List<NSGroupInfo> searchGroupInfo(String keyWord) {
        return query("groupname LIKE ?", new String[]{"%" + keyWord + "%"});
    }

    private List<NSGroupInfo> query(String selection, String[] selectionArgs) {
        List<NSGroupInfo> list = new ArrayList<>();
        Cursor cursor = getDb().query(NSIMDBHelper.TABLE_GROUP, null, selection, selectionArgs, null, null, "groupname");
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void saveGroupInfo(NSGroupInfo groupInfo) {
        ContentValues values = new ContentValues();
        values.put("groupid", groupInfo.getGroupid());
        values.put("groupname", groupInfo.getName());
        values.put("creator", groupInfo.getCreator());
        values.put("type", groupInfo.getType());
        values.put("extend", groupInfo.getExtend());
        values.put("extend4", groupInfo.getExtend4());
        values.put("extend5", groupInfo.getExtend5());
        values.put("extend12", groupInfo.getExtend12());
        values.put("blockstatus", groupInfo.getBlockstatus());
        values.put("logoid", groupInfo.getLogoid());
        StringBuilder admins = new StringBuilder();
        if (groupInfo.getAdmins() != null) {
            for (Long admin : groupInfo.getAdmins()) {
                if (admins.length() > 0) {
                    admins.append(',');
                }
                admins.append(admin);
            }
        }
        values.put("admins", admins.toString());
        getDb().insertWithOnConflict(NSIMDBHelper.TABLE_GROUP, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Removes the group with its members and notices.
     */
    public void deleteGroup(long groupid) {
        String[] args = new String[]{String.valueOf(groupid)};
        getDb().delete(NSIMDBHelper.TABLE_GROUP, "groupid = ?", args);
        getDb().delete(NSIMDBHelper.TABLE_GROUP_MEMBER, "groupid = ?", args);
        getDb().delete(NSIMDBHelper.TABLE_GROUP_NOTICE_READ, "noticeid IN (SELECT noticeid FROM " + NSIMDBHelper.TABLE_GROUP_NOTICE
                + " WHERE groupid = ?)", args);
        getDb().delete(NSIMDBHelper.TABLE_GROUP_NOTICE, "groupid = ?", args);
    }

    /**
     * The members of the group who have read the message.
     */
    public List<NSGroupMembersInfo> getGroupNoticeReadUsers(long groupId, long msgId) {
        List<NSGroupMembersInfo> list = new ArrayList<>();
        Cursor cursor = getDb().rawQuery("SELECT m.* FROM " + NSIMDBHelper.TABLE_GROUP_MEMBER + " m JOIN "
                        + NSIMDBHelper.TABLE_MESSAGE_READ + " r ON r.memberid = m.memberid WHERE m.groupid = ? AND r.msgid = ?",
                new String[]{String.valueOf(groupId), String.valueOf(msgId)});
        try {
            while (cursor.moveToNext()) {
                list.add(NSGroupMemberManager.readMember(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * For each message of the group: how many members have read it (0 when nobody has).
     */
    public Map<Long, Integer> getMessageReadCount(long groupId) {
        Map<Long, Integer> counts = new HashMap<>();
        Cursor cursor = getDb().rawQuery("SELECT msg.msgid, COUNT(r.memberid) FROM " + NSIMDBHelper.TABLE_MESSAGE + " msg LEFT JOIN "
                        + NSIMDBHelper.TABLE_MESSAGE_READ + " r ON r.msgid = msg.msgid WHERE msg.sessionid = ? GROUP BY msg.msgid",
                new String[]{String.valueOf(groupId)});
        try {
            while (cursor.moveToNext()) {
                counts.put(cursor.getLong(0), cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        return counts;
    }

    private NSGroupInfo read(Cursor cursor) {
        NSGroupInfo info = new NSGroupInfo();
        info.setGroupid(cursor.getLong(cursor.getColumnIndex("groupid")));
        info.setName(cursor.getString(cursor.getColumnIndex("groupname")));
        info.setCreator(cursor.getLong(cursor.getColumnIndex("creator")));
        info.setType(cursor.getInt(cursor.getColumnIndex("type")));
        info.setExtend(cursor.getString(cursor.getColumnIndex("extend")));
        String extend4 = cursor.getString(cursor.getColumnIndex("extend4"));
        info.setExtend4(extend4 == null ? "0" : extend4);
        String extend5 = cursor.getString(cursor.getColumnIndex("extend5"));
        info.setExtend5(extend5 == null ? "0" : extend5);
        info.setExtend12(cursor.getInt(cursor.getColumnIndex("extend12")));
        info.setBlockstatus(cursor.getInt(cursor.getColumnIndex("blockstatus")));
        info.setLogoid(cursor.getString(cursor.getColumnIndex("logoid")));
        List<Long> admins = new ArrayList<>();
        String adminText = cursor.getString(cursor.getColumnIndex("admins"));
        if (adminText != null && adminText.length() > 0) {
            for (String admin : adminText.split(",")) {
                admins.add(Long.parseLong(admin));
            }
        }
        info.setAdmins(admins);
        return info;
    }
}
