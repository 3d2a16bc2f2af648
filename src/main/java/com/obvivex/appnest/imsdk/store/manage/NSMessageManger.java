package com.obvivex.appnest.imsdk.store.manage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.net.util.NSIMJsonUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMDBHelper;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMessageSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSSecretConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSThreadTableSqlManager;

/**
 * Writes messages into the store: the user's own and received ones with their conversation rows,
 * the server's answer to a sent message, and messages taken back.
 */
public class NSMessageManger {

    private static NSMessageManger instance;

    public static synchronized NSMessageManger getInstance() {
        if (instance == null) {
            instance = new NSMessageManger();
        }
        return instance;
    }

    private static SQLiteDatabase getDb() {
        return NSIMDBHelper.getInstance().getWritableDatabase();
    }

    private static String table(NSIMCommNormalMessage message) {
        return message.getPrimsg() == 1 ? NSIMDBHelper.TABLE_SECRET_MESSAGE : NSIMDBHelper.TABLE_MESSAGE;
    }

    private static NSThreadTableSqlManager threads(NSIMCommNormalMessage message) {
        return message.getPrimsg() == 1 ? NSSecretConversationSqlManager.getInstance() : NSConversationSqlManager.getInstance();
    }

    /**
     * Stores a received message (unread) and brings its conversation row up with it: a group's row
     * is named after the group, a user's after the sender. Returns the row.
     */
    public NSIThreadInfo saveReceivedMessage(NSIMCommNormalMessage message) {
        NSGroupInfo groupInfo = message.getIsgroup() == 1 ? NSGroupSqlManager.getInstance().getGroupInfoById(message.getSessionId()) : null;
        return saveMessage(message, groupInfo != null ? groupInfo.getDisplayName() : message.getIsgroup() == 0 ? message.getSenderName() : null);
    }

    /**
     * Stores a message as it stands (its state, server id and file name; a secret chat's in the
     * secret tables), gives it its row's id as localseq, and brings its conversation row up with
     * it: its text and time, and sessionName unless that is null. Returns the row.
     */
    public NSIThreadInfo saveMessage(NSIMCommNormalMessage message, String sessionName) {
        ContentValues values = new ContentValues();
        values.put("sessionid", message.getSessionId());
        values.put("sessiontype", message.getIsgroup());
        values.put("sender", message.getSender());
        values.put("sendername", message.getSenderName());
        values.put("bodytype", message.getMessagebodytype());
        values.put("content", message.getContent());
        values.put("time", message.getTime());
        values.put("state", message.getMessagestate());
        values.put("filename", message.getFilename());
        values.put("servermsgid", message.getMsgid());
        message.setLocalseq(getDb().insert(table(message), null, values));

        NSThreadTableSqlManager threadManager = threads(message);
        NSIThreadInfo threadInfo = threadManager.querySessionById(message.getSessionId());
        if (threadInfo == null) {
            threadInfo = new NSIThreadInfo();
            threadInfo.setThread_sessionId(message.getSessionId());
            threadInfo.setSessionType(message.getIsgroup());
        }
        if (sessionName != null) {
            threadInfo.setSessionName(sessionName);
        }
        threadInfo.setLastMessage(NSIMUtil.getMessageShowText(message.getMessagebodytype(), message.getContent()));
        threadInfo.setTime(message.getTime());
        threadManager.saveSession(threadInfo);
        return threadInfo;
    }

    /**
     * The server answered a sent message: its row gets the server's id, the send state, the time
     * of the answer and the content as sent (an uploaded file's fileid).
     */
    public void updateMsgAftersendResult(NSIMCommNormalMessage message) {
        ContentValues values = new ContentValues();
        values.put("servermsgid", message.getMsgid());
        values.put("state", message.getMessagestate());
        values.put("time", message.getTime());
        values.put("content", message.getContent());
        getDb().update(table(message), values, "msgid = ?", new String[]{String.valueOf(message.getLocalseq())});
        threads(message).notifyChanged(message.getSessionId(), false);
    }

    /**
     * A message was taken back (content {"msgid": its server id}), by its sender (isSelf: the user's
     * own revoke was sent) or received: it leaves the store, and its conversation row shows the
     * message before it, as after deleting a message.
     */
    public void message_Revoke(String content, NSIMCommNormalMessage message, boolean isSelf) {
        String msgId = NSIMJsonUtil.getString(NSIMJsonUtil.string2JsonObject(content), "msgid");
        getDb().delete(table(message), "sessionid = ? AND servermsgid = ?", new String[]{String.valueOf(message.getSessionId()), msgId});
        NSIMessageSqlManager.getInstance().showLastMessage(table(message), message.getSessionId());
        threads(message).notifyChanged(message.getSessionId(), false);
    }
}
