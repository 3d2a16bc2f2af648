package com.obvivex.appnest.imsdk.store.db.dao.helper;

/**
 * Conversations of secret chats.
 */
public class NSSecretConversationSqlManager extends NSThreadTableSqlManager {

    private static NSSecretConversationSqlManager instance;

    private NSSecretConversationSqlManager() {
        super(NSIMDBHelper.TABLE_SECRET_THREAD, NSIMDBHelper.TABLE_SECRET_MESSAGE);
    }

    public static synchronized NSSecretConversationSqlManager getInstance() {
        if (instance == null) {
            instance = new NSSecretConversationSqlManager();
        }
        return instance;
    }
}
