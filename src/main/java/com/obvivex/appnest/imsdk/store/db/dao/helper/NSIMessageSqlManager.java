package com.obvivex.appnest.imsdk.store.db.dao.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvivex.appnest.imsdk.base.NSImCoreHelperManger;
import com.obvivex.appnest.imsdk.event.NSRefreshSysMessageEvent;
import com.obvivex.appnest.imsdk.net.impl.NSIMCommService;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages of normal chats: searching them, clearing a conversation and their read states.
 */
public class NSIMessageSqlManager {

    /** Body types of pictures: image and cloud image. */
    private static final int BODY_IMAGE = 2;
    private static final int BODY_CLOUDIMAGE = 27;
    /** Body type of text messages. */
    private static final int BODY_TEXT = 1;

    private static NSIMessageSqlManager instance;

    public static synchronized NSIMessageSqlManager getInstance() {
        if (instance == null) {
            instance = new NSIMessageSqlManager();
        }
        return instance;
    }

    private SQLiteDatabase getDb() {
        return NSIMDBHelper.getInstance().getWritableDatabase();
    }

    /**
     * The session's messages that carry a file, newest first; with a keyword only those whose file
     * name contains it (case ignored).
     */
    public List<NSIMCommNormalMessage> queryByFileNameAndSession(long sessionId, String keyWord) {
        if (keyWord == null) {
            return query("sessionid = ? AND filename IS NOT NULL", new String[]{String.valueOf(sessionId)});
        }
        return query("sessionid = ? AND filename LIKE ?", new String[]{String.valueOf(sessionId), "%" + keyWord + "%"});
    }

    /**
     * The text messages containing the keyword, grouped by session (sessions with the newest hit
     * first, newest message first within a session).
     */
    public Map<Long, List<NSIMCommNormalMessage>> queryByKeyword(String keyWord) {
        Map<Long, List<NSIMCommNormalMessage>> result = new LinkedHashMap<>();
        for (NSIMCommNormalMessage message : query("bodytype = ? AND content LIKE ?",
                new String[]{String.valueOf(BODY_TEXT), "%" + keyWord + "%"})) {
            message.setKeyWord(keyWord);
            List<NSIMCommNormalMessage> list = result.get(message.getSessionId());
            if (list == null) {
                list = new ArrayList<>();
                result.put(message.getSessionId(), list);
            }
            list.add(message);
        }
        return result;
    }

    /**
     * The session's pictures, newest first.
     */
    public List<NSIMCommNormalMessage> queryImageMessagesBySession(long sessionId) {
        return query("sessionid = ? AND bodytype IN (?, ?)",
                new String[]{String.valueOf(sessionId), String.valueOf(BODY_IMAGE), String.valueOf(BODY_CLOUDIMAGE)});
    }

    /**
     * Clears the conversation's history: its messages are deleted and its row loses the last
     * message.
     */
    public void deleteChattingMessage(long sessionId) {
        getDb().delete(NSIMDBHelper.TABLE_MESSAGE, "sessionid = ?", new String[]{String.valueOf(sessionId)});
        NSConversationSqlManager conversationSqlManager = NSConversationSqlManager.getInstance();
        NSIThreadInfo threadInfo = conversationSqlManager.querySessionById(sessionId);
        if (threadInfo != null) {
            threadInfo.setLastMessage("");
            conversationSqlManager.saveSession(threadInfo);
        }
    }

    /**
     * Asks the modules behind the system rows (notice, to-do, channel, moments, calendar) to
     * refresh them.
     */
    public void refreshSysMessage() {
        EventBus.getDefault().post(new NSRefreshSysMessageEvent());
    }

    /**
     * A new message from the other user of a single chat (or the other user's read receipt): the
     * user's own messages of the session up to the server's msgId have been read.
     */
    public void receiverSelMsgReadByNewMessage(long accountId, long sessionId, long msgId) {
        receiverSelMsgRead(NSIMDBHelper.TABLE_MESSAGE, accountId, sessionId, msgId);
    }

    void receiverSelMsgRead(String table, long accountId, long sessionId, long msgId) {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        getDb().update(table, values, "sessionid = ? AND sender = ? AND servermsgid > 0 AND servermsgid <= ?",
                new String[]{String.valueOf(sessionId), String.valueOf(accountId), String.valueOf(msgId)});
    }

    /**
     * A new message from sender in a group (or his read receipt): sender has read the group's earlier
     * messages of other senders (up to the server's msgId).
     */
    public void processGroupReceiveNewMessageUserRead(long sessionId, long sender, long msgId, int secret) {
        processGroupUserRead(NSIMDBHelper.TABLE_MESSAGE, sessionId, sender, msgId);
    }

    void processGroupUserRead(String table, long sessionId, long sender, long msgId) {
        getDb().execSQL("INSERT OR IGNORE INTO " + NSIMDBHelper.TABLE_MESSAGE_READ + " (msgid, memberid) SELECT msgid, ? FROM "
                        + table + " WHERE sessionid = ? AND sender != ? AND servermsgid > 0 AND servermsgid <= ?",
                new Object[]{sender, sessionId, sender, msgId});
    }

    /**
     * The session's messages in a message table (the normal or the secret one), oldest first.
     */
    public List<NSIMCommNormalMessage> queryBySession(String table, long sessionId) {
        return query(table, "sessionid = ?", new String[]{String.valueOf(sessionId)}, "time ASC, msgid ASC");
    }

    /**
     * The session's received messages (not from accountId) up to msgId are read: the conversation
     * lists are told, and the IM server passes the read receipt on to the senders.
     */
    public void setSessionRead(String table, long sessionId, long accountId, long msgId) {
        ContentValues values = new ContentValues();
        values.put("isread", 1);
        String[] args = new String[]{String.valueOf(sessionId), String.valueOf(accountId), String.valueOf(msgId)};
        if (getDb().update(table, values, "sessionid = ? AND sender != ? AND msgid <= ? AND isread = 0", args) == 0) {
            return;
        }
        Cursor cursor = getDb().rawQuery("SELECT MAX(servermsgid), MAX(sessiontype) FROM " + table
                + " WHERE sessionid = ? AND sender != ? AND msgid <= ?", args);
        try {
            cursor.moveToFirst();
            boolean secret = NSIMDBHelper.TABLE_SECRET_MESSAGE.equals(table);
            NSIMCommService.getInstance().sendMsgReaded(sessionId, cursor.getInt(1), cursor.getLong(0), secret ? 1 : 0);
            (secret ? NSSecretConversationSqlManager.getInstance() : NSConversationSqlManager.getInstance()).notifyChanged(sessionId, false);
        } finally {
            cursor.close();
        }
    }

    /**
     * The user's messages of a message table that wait for the IM server, oldest first.
     */
    public List<NSIMCommNormalMessage> queryQueued(String table, long accountId) {
        return query(table, "state = ? AND sender = ?", new String[]{String.valueOf(NSImCoreHelperManger.STATE_QUEUED),
                String.valueOf(accountId)}, "msgid ASC");
    }

    /**
     * Deletes a message of a message table; its conversation row then shows the session's newest
     * message left, or nothing, as deleteChattingMessage leaves it.
     */
    public void deleteMessage(String table, long msgId) {
        String[] args = new String[]{String.valueOf(msgId)};
        List<NSIMCommNormalMessage> deleted = query(table, "msgid = ?", args, null);
        getDb().delete(table, "msgid = ?", args);
        if (!deleted.isEmpty()) {
            showLastMessage(table, deleted.get(0).getSessionId());
        }
    }

    /**
     * The session's conversation row shows the newest message of the table left, or nothing.
     */
    public void showLastMessage(String table, long sessionId) {
        NSThreadTableSqlManager threadManager = NSIMDBHelper.TABLE_SECRET_MESSAGE.equals(table)
                ? NSSecretConversationSqlManager.getInstance() : NSConversationSqlManager.getInstance();
        NSIThreadInfo threadInfo = threadManager.querySessionById(sessionId);
        if (threadInfo != null) {
            List<NSIMCommNormalMessage> left = queryBySession(table, sessionId);
            NSIMCommNormalMessage last = left.isEmpty() ? null : left.get(left.size() - 1);
            threadInfo.setLastMessage(last == null ? "" : NSIMUtil.getMessageShowText(last.getMessagebodytype(), last.getContent()));
            threadManager.saveSession(threadInfo);
        }
    }

    private List<NSIMCommNormalMessage> query(String selection, String[] selectionArgs) {
        return query(NSIMDBHelper.TABLE_MESSAGE, selection, selectionArgs, "time DESC");
    }

    private List<NSIMCommNormalMessage> query(String table, String selection, String[] selectionArgs, String orderBy) {
        List<NSIMCommNormalMessage> list = new ArrayList<>();
        Cursor cursor = getDb().query(table, null, selection, selectionArgs, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The message of the cursor's row.
     */
    private static NSIMCommNormalMessage read(Cursor cursor) {
        NSIMCommNormalMessage message = new NSIMCommNormalMessage();
        message.setMsgid(cursor.getLong(cursor.getColumnIndex("msgid")));
        message.setSessionId(cursor.getLong(cursor.getColumnIndex("sessionid")));
        message.setIsgroup(cursor.getInt(cursor.getColumnIndex("sessiontype")));
        message.setSender(cursor.getLong(cursor.getColumnIndex("sender")));
        message.setSenderName(cursor.getString(cursor.getColumnIndex("sendername")));
        message.setMessagebodytype(cursor.getInt(cursor.getColumnIndex("bodytype")));
        message.setContent(cursor.getString(cursor.getColumnIndex("content")));
        message.setTime(cursor.getLong(cursor.getColumnIndex("time")));
        message.setMessagestate(cursor.getInt(cursor.getColumnIndex("state")));
        message.setRead_status(cursor.getInt(cursor.getColumnIndex("isread")));
        message.setFilename(cursor.getString(cursor.getColumnIndex("filename")));
        message.setLocalseq(message.getMsgid());
        return message;
    }
}
