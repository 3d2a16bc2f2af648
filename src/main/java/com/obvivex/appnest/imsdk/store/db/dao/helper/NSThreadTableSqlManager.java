package com.obvivex.appnest.imsdk.store.db.dao.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation rows of one table (normal or secret sessions), with observers told of changes.
 */
public abstract class NSThreadTableSqlManager {

    /**
     * A conversation list that redraws when the table changes.
     */
    public interface IConversationObserver {
        void notifyChange();
    }

    private final String mTable;
    /** The table of the sessions' messages. */
    private final String mMessageTable;
    private final List<IConversationObserver> mObservers = new ArrayList<>();

    protected NSThreadTableSqlManager(String table, String messageTable) {
        mTable = table;
        mMessageTable = messageTable;
    }

    protected SQLiteDatabase getDb() {
        return NSIMDBHelper.getInstance().getWritableDatabase();
    }

    public synchronized void registerObserver(IConversationObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public synchronized void unregisterObserver(IConversationObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * Tells every observer that the session changed.
     */
    public void notifyChanged(long sessionId, boolean notifyAll) {
        List<IConversationObserver> observers;
        synchronized (this) {
            observers = new ArrayList<>(mObservers);
        }
        for (IConversationObserver observer : observers) {
            observer.notifyChange();
        }
    }

    /**
     * The session's row, or null.
     */
    public NSIThreadInfo querySessionById(long sessionId) {
        Cursor cursor = getDb().query(mTable, null, "sessionid = ?", new String[]{String.valueOf(sessionId)}, null, null, null);
        try {
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Writes the row for a session with its latest message and time, creating it if needed; the
     * session is shown again.
     */
    public void saveSession(NSIThreadInfo threadInfo) {
        ContentValues values = new ContentValues();
        values.put("sessionid", threadInfo.getThread_sessionId());
        values.put("sessionname", threadInfo.getSessionName());
        values.put("sessiontype", threadInfo.getSessionType());
        values.put("lastmessage", threadInfo.getLastMessage());
        values.put("time", threadInfo.getTime());
        values.put("show", 1);
        SQLiteDatabase db = getDb();
        int rows = db.update(mTable, values, "sessionid = ?", new String[]{String.valueOf(threadInfo.getThread_sessionId())});
        if (rows == 0) {
            db.insert(mTable, null, values);
        }
        notifyChanged(threadInfo.getThread_sessionId(), false);
    }

    /**
     * The shown sessions, pinned ones first, then newest first, each with its number of unread
     * received messages.
     */
    public List<NSIThreadInfo> getAllChatSessionList() {
        List<NSIThreadInfo> list = new ArrayList<>();
        Cursor cursor = getDb().rawQuery("SELECT t.*, (SELECT COUNT(*) FROM " + mMessageTable + " m WHERE m.sessionid = t.sessionid"
                        + " AND m.isread = 0 AND m.sender != ?) AS unreadmsgs FROM " + mTable + " t WHERE t.show = 1 ORDER BY t.top DESC, t.time DESC",
                new String[]{String.valueOf(NSIMGlobal.getInstance().getmAccountid())});
        try {
            while (cursor.moveToNext()) {
                NSIThreadInfo info = read(cursor);
                info.setUnreadCount(cursor.getInt(cursor.getColumnIndex("unreadmsgs")));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The unread received messages of the shown sessions.
     */
    public int getUnreadCount() {
        Cursor cursor = getDb().rawQuery("SELECT COUNT(*) FROM " + mMessageTable + " m JOIN " + mTable + " t ON t.sessionid = m.sessionid"
                + " WHERE t.show = 1 AND m.isread = 0 AND m.sender != ?", new String[]{String.valueOf(NSIMGlobal.getInstance().getmAccountid())});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Pins the session, or unpins it when it is pinned (isTop 1).
     */
    public void setMessageTop(NSIThreadInfo threadInfo) {
        int top = threadInfo.getIsTop() == 1 ? 0 : 1;
        ContentValues values = new ContentValues();
        values.put("top", top);
        getDb().update(mTable, values, "sessionid = ?", new String[]{String.valueOf(threadInfo.getThread_sessionId())});
        threadInfo.setIsTop(top);
        notifyChanged(threadInfo.getThread_sessionId(), false);
    }

    /**
     * Removes the session from the list (its row stays; a new message shows it again).
     */
    public void updateSessionShow(long sessionId) {
        ContentValues values = new ContentValues();
        values.put("show", 0);
        getDb().update(mTable, values, "sessionid = ?", new String[]{String.valueOf(sessionId)});
        notifyChanged(sessionId, false);
    }

    protected void clearUnread(long sessionId) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        getDb().update(mTable, values, "sessionid = ?", new String[]{String.valueOf(sessionId)});
        notifyChanged(sessionId, false);
    }

    /**
     * Marks as invalid (extend3 "1") every session whose expiry time has passed at serverTime.
     */
    public void updateSessionFailure(long serverTime) {
        ContentValues values = new ContentValues();
        values.put("extend3", "1");
        int rows = getDb().update(mTable, values, "expiretime > 0 AND expiretime <= ?", new String[]{String.valueOf(serverTime)});
        if (rows > 0) {
            notifyChanged(0, true);
        }
    }

    /**
     * The latest shown single and group sessions, newest first, at most maxNeed.
     */
    public List<NSIThreadInfo> getCommonContact(int maxNeed) {
        List<NSIThreadInfo> list = new ArrayList<>();
        Cursor cursor = getDb().query(mTable, null, "show = 1 AND sessiontype IN (0, 1)", null, null, null,
                "time DESC", String.valueOf(maxNeed));
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    protected NSIThreadInfo read(Cursor cursor) {
        NSIThreadInfo info = new NSIThreadInfo();
        info.setThread_sessionId(cursor.getLong(cursor.getColumnIndex("sessionid")));
        info.setSessionName(cursor.getString(cursor.getColumnIndex("sessionname")));
        info.setSessionType(cursor.getInt(cursor.getColumnIndex("sessiontype")));
        info.setLastMessage(cursor.getString(cursor.getColumnIndex("lastmessage")));
        info.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        info.setExtend3(cursor.getString(cursor.getColumnIndex("extend3")));
        info.setIsTop(cursor.getInt(cursor.getColumnIndex("top")));
        return info;
    }
}
