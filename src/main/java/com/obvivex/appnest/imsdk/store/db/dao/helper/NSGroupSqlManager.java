package com.obvivex.appnest.imsdk.store.db.dao.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;

/**
 * Groups the user belongs to.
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
            if (!cursor.moveToFirst()) {
                return null;
            }
            NSGroupInfo info = new NSGroupInfo();
            info.setGroupid(cursor.getLong(cursor.getColumnIndex("groupid")));
            info.setName(cursor.getString(cursor.getColumnIndex("groupname")));
            info.setCreator(cursor.getLong(cursor.getColumnIndex("creator")));
            info.setType(cursor.getInt(cursor.getColumnIndex("type")));
            return info;
        } finally {
            cursor.close();
        }
    }

    public void saveGroupInfo(NSGroupInfo groupInfo) {
        ContentValues values = new ContentValues();
        values.put("groupid", groupInfo.getGroupid());
        values.put("groupname", groupInfo.getName());
        values.put("creator", groupInfo.getCreator());
        values.put("type", groupInfo.getType());
        getDb().insertWithOnConflict(NSIMDBHelper.TABLE_GROUP, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
