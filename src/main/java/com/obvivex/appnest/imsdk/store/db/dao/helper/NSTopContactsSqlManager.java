package com.obvivex.appnest.imsdk.store.db.dao.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSTopContactsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Frequently used contacts, taken from recent single sessions.
 */
public class NSTopContactsSqlManager {

    private static NSTopContactsSqlManager instance;

    public static synchronized NSTopContactsSqlManager getInstance() {
        if (instance == null) {
            instance = new NSTopContactsSqlManager();
        }
        return instance;
    }

    private SQLiteDatabase getDb() {
        return NSIMDBHelper.getInstance().getWritableDatabase();
    }

    /**
     * The stored contacts, most recently saved first, at most maxNeed.
     */
    public List<NSTopContactsInfo> getCommonContacts(int maxNeed) {
        List<NSTopContactsInfo> list = new ArrayList<>();
        Cursor cursor = getDb().query(NSIMDBHelper.TABLE_TOP_CONTACTS, null, null, null, null, null, "time DESC", String.valueOf(maxNeed));
        try {
            while (cursor.moveToNext()) {
                NSTopContactsInfo info = new NSTopContactsInfo();
                info.setMemberid(cursor.getLong(cursor.getColumnIndex("memberid")));
                info.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Saves the single-chat sessions of the list (group sessions are not contacts).
     */
    public void saveContactsList(List<NSIThreadInfo> threadInfoList) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (NSIThreadInfo threadInfo : threadInfoList) {
                if (threadInfo.getSessionType() != 0 || threadInfo.getThread_sessionId() <= 0) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("memberid", threadInfo.getThread_sessionId());
                values.put("username", threadInfo.getSessionName());
                values.put("time", threadInfo.getTime());
                db.insertWithOnConflict(NSIMDBHelper.TABLE_TOP_CONTACTS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Brings the stored contacts in line with the conversations: names are taken from the current
     * session rows, and contacts whose session became invalid (extend3 "1") are dropped. The ids
     * given (sessions updated by the offline sync) are checked as well as the stored ones.
     */
    public void processReqContactsInfo(List<Long> memberidsList) {
        List<Long> ids = new ArrayList<>(memberidsList);
        for (NSTopContactsInfo info : getCommonContacts(Integer.MAX_VALUE)) {
            if (!ids.contains(info.getMemberid())) {
                ids.add(info.getMemberid());
            }
        }
        SQLiteDatabase db = getDb();
        for (Long id : ids) {
            NSIThreadInfo threadInfo = NSConversationSqlManager.getInstance().querySessionById(id);
            if (threadInfo == null) {
                continue;
            }
            if ("1".equals(threadInfo.getExtend3())) {
                db.delete(NSIMDBHelper.TABLE_TOP_CONTACTS, "memberid = ?", new String[]{String.valueOf(id)});
            } else if (threadInfo.getSessionName() != null) {
                ContentValues values = new ContentValues();
                values.put("username", threadInfo.getSessionName());
                db.update(NSIMDBHelper.TABLE_TOP_CONTACTS, values, "memberid = ?", new String[]{String.valueOf(id)});
            }
        }
    }
}
