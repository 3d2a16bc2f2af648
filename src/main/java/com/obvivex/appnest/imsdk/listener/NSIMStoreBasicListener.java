package com.obvivex.appnest.imsdk.listener;

import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;

import java.util.List;

/**
 * What the IM connection (NSIMCommService) reports: connection and login state, messages received
 * while logged in and those waiting at login (offline), read receipts, send results, group changes
 * and the end of the login by another one (kick-off).
 */
public interface NSIMStoreBasicListener {

    void IMStore_onConnecting();

    void IMStore_onConnectResult(boolean iSucceeded);

    void IMStore_onConnectionClosed();

    /**
     * loginResult 0: logged in; else the server's result code and message.
     */
    void IMStore_onLoginResult(int loginResult, String reString);

    void IMStore_onGroupChanged(long groupId);

    void IMStore_onKickoff(int reason);

    void IMStore_onInputStatusChanged(int sessionId, int status);

    void IMStore_toastMsg(String message);

    void IMStore_onNewMsg(NSIMCommNormalMessage message);

    /**
     * The messages waiting at login; sessions[i] with senderreadedtimes[i]: the other user of that
     * one-to-one session has read the user's messages up to that message id (the pri* lists: the same
     * for secret chats). readedtimes and deletedsessionids come from the user's other devices.
     */
    void IMStore_onGetOfflineMsgs(List<NSIMCommNormalMessage> list, List<Long> senderreadedtimes, List<Long> sessions,
                                  List<Long> readedtimes, List<Long> deletedsessionids, List<Long> prisessionids,
                                  List<Long> prireadedtimes, List<Long> prisenderreadedtimes, List<Long> prideletedsessionids);

    /**
     * sender has read the session's messages up to maxmsgid.
     */
    void IMStore_onMsgReadedChanged(long sender, long sessionid, long maxmsgid, long timestamp, int isgroup, int primsg);

    void IMStore_onSelfStatusChange(int onlineStatus, int reasonCode, int secondReasonCode);

    void IMStore_onOnlineStatusChanged();

    /**
     * success 0: the server took the message (it then carries the server's id); else its result code.
     */
    void IMStore_onMsgSent(NSIMCommNormalMessage message, int success, String reason);
}
