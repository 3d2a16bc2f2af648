package com.obvivex.appnest.imsdk.store.db.dao.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.obvivex.appnest.imsdk.event.NSRefreshNewSecretMessageTipsEvent;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.store.bean.NSSecretMsgTipsInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Messages of secret chats, and the "new secret message" tip of the message list.
 */
public class NSSecretIMessageSqlManager {

    /** processOnClickSecretChatMaxUnReadMsgId: the main message list is refreshed. */
    public static final int FROM_MESSAGE_LIST = 1;

    private static final String PREFS = "ns_im_secret_tips";

    private static NSSecretIMessageSqlManager instance;

    public static synchronized NSSecretIMessageSqlManager getInstance() {
        if (instance == null) {
            instance = new NSSecretIMessageSqlManager();
        }
        return instance;
    }

    /**
     * Works out the newest unread received secret message. When called from the main message list
     * (1) the tip (newest unread id and the id last seen) is posted (sticky) in an
     * NSRefreshNewSecretMessageTipsEvent;
     * from the secret screens (0 list opened, 3 chat or list left) the newest id becomes the one
     * seen.
     */
    public void processOnClickSecretChatMaxUnReadMsgId(int from) {
        long accountId = NSIMGlobal.getInstance().getmAccountid();
        long newUnReadMsgId = 0;
        Cursor cursor = NSIMDBHelper.getInstance().getWritableDatabase().rawQuery(
                "SELECT MAX(msgid) FROM " + NSIMDBHelper.TABLE_SECRET_MESSAGE + " WHERE isread = 0 AND sender != ?",
                new String[]{String.valueOf(accountId)});
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                newUnReadMsgId = cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }

        SharedPreferences prefs = NSIMGlobal.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "seen_" + accountId;
        if (from == FROM_MESSAGE_LIST) {
            NSSecretMsgTipsInfo tipsInfo = new NSSecretMsgTipsInfo();
            tipsInfo.setNewUnReadMsgId(newUnReadMsgId);
            tipsInfo.setUnOldReadMsgId(prefs.getLong(key, 0));
            EventBus.getDefault().postSticky(new NSRefreshNewSecretMessageTipsEvent(tipsInfo));
        } else {
            prefs.edit().putLong(key, newUnReadMsgId).apply();
        }
    }

    /**
     * A new secret message from the other user (or his read receipt): the user's own secret messages
     * of the session up to the server's msgId have been read.
     */
    public void receiverSelMsgReadByNewMessage(long accountId, long sessionId, long msgId) {
        NSIMessageSqlManager.getInstance().receiverSelMsgRead(NSIMDBHelper.TABLE_SECRET_MESSAGE, accountId, sessionId, msgId);
    }

    /**
     * A new secret message from sender in a group (or his read receipt): sender has read the group's
     * earlier secret messages of other senders (up to the server's msgId).
     */
    public void processGroupReceiveNewMessageUserRead(long sessionId, long sender, long msgId, int secret) {
        NSIMessageSqlManager.getInstance().processGroupUserRead(NSIMDBHelper.TABLE_SECRET_MESSAGE, sessionId, sender, msgId);
    }
}
