/*
 * Bridges callbacks from the IM store to the app. A single lazily created instance tracks messages
 * still being sent, keyed by local sequence. Its mStoreEventListener turns incoming new messages,
 * offline batches and read-status changes into NSAsyncTaskQueue.MessageTask objects, tags them 0,
 * 1 or 2 through setOnlineMessage, and queues them. Connection, login and kick-off callbacks
 * update the static flags in NStxConstant and post EventBus events, and a successful login also
 * schedules a fetch of all groups through a handler. Send results update the message's status
 * fields and hand it to NSMessageManger.
 */
package com.obvivex.appnest.imsdk.listener;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.obvivex.appnest.imsdk.event.NSKickOffMessageEvent;
import com.obvivex.appnest.imsdk.event.NSRefreshLoginRspMessageEvent;
import com.obvivex.appnest.imsdk.event.NSUserStatusChangeEvent;
import com.obvivex.appnest.imsdk.net.impl.NSGroupManager;
import com.obvivex.appnest.imsdk.net.impl.code.NStxConstant;
import com.obvivex.appnest.imsdk.net.log.NSIMLog;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.content.NSContentParser;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMessageSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSSecretIMessageSqlManager;
import com.obvivex.appnest.imsdk.store.manage.NSMessageManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NSimMessageListener {
    private static final String TAG = "NSimMessageListener";
    /**
     * Keyed by the message's local sequence; entries come from setSendMessage, and within this
     * class removal happens only on a successful send result.
     */
    public HashMap<Long, NSIMCommNormalMessage> sendMessagesMap = new HashMap<Long, NSIMCommNormalMessage>();
    NSAsyncTaskQueue nsAsyncTaskQueue = null;
    public static HashMap<Long, Boolean> fileDownloadingMap = new HashMap<Long, Boolean>();

    private static NSimMessageListener sInstance;
    /**
     * Set true by a zero login result; nothing in this class sets it back to false.
     */
    public static boolean imLoginStaus;
    /**
     * Overwritten with the id of each successfully sent message, so it holds the latest one rather
     * than a compared maximum.
     */
    public static long maxSendSucessMessageId = 0L;

    @SuppressLint("HandlerLeak")
    private static Handler resendHand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the GetAllGroup code is acted on; it requests every group with a null callback.
            if (msg.what == GetAllGroup) {
                NSGroupManager.getInstance().getAllGroup(null);
            }
        }
    };

    public NSAsyncTaskQueue getAsyncTaskQueue() {
        // Rebuilds the queue only if it is null; the constructor already creates one.
        if (nsAsyncTaskQueue == null) {
            nsAsyncTaskQueue = new NSAsyncTaskQueue();
        }
        return nsAsyncTaskQueue;
    }

    public NSimMessageListener() {
        nsAsyncTaskQueue = new NSAsyncTaskQueue();
        sendMessagesMap.clear();
    }

    public void setSendMessage(long localseq, NSIMCommNormalMessage message) {
        sendMessagesMap.put(localseq, message);
    }

    public void removeSendMessage(NSIMCommNormalMessage message) {
        if (sendMessagesMap != null && sendMessagesMap.containsKey(message.getLocalseq())) {
            sendMessagesMap.remove(message.getLocalseq());
        }
    }

    public boolean isSendingMessage(NSIMCommNormalMessage message) {
        return sendMessagesMap != null && sendMessagesMap.containsKey(message.getLocalseq());
    }

    public static NSimMessageListener getInstance() {
        if (sInstance == null) {
            sInstance = new NSimMessageListener();
        }
        return sInstance;
    }

    public static void release() {
        // Drops the singleton, so the next getInstance builds a new one with an empty send map and
        // a fresh queue; a listener still held from the old instance keeps feeding the old queue
        // for new and offline messages.
        NSimMessageListener.sInstance = null;
    }

    public NSIMStoreBasicListener mStoreEventListener = new NSIMStoreBasicListener() {

        @Override
        public void IMStore_onConnecting() {

        }

        @Override
        public void IMStore_onConnectResult(boolean iSucceeded) {
            // A successful connection already counts as success, before any login result arrives.
            if (iSucceeded) {
                connectSuc("onConnectResult");
            } else {
                connectFail("onConnectResult");
            }
        }

        @Override
        public void IMStore_onConnectionClosed() {
            connectFail("onConnectionClosed()");
        }

        @Override
        public void IMStore_onLoginResult(int loginResult, String reString) {
            // Zero means success; any other code counts as a failure toward the threshold in
            // connectFail.
            if (loginResult == 0) {
                imLoginStaus = true;
                // A zero delay still goes through the handler's message queue, so the group fetch
                // runs later on the handler's thread instead of inside this callback.
                resendHand.sendEmptyMessageDelayed(GetAllGroup, 0);
                connectSuc("onLoginResult");
            } else {
                connectFail("onLoginResult");
            }
        }

        @Override
        public void IMStore_onGroupChanged(long groupId) {

        }

        @Override
        public void IMStore_onKickoff(int reason) {
            ononKickoff(reason);
        }

        @Override
        public void IMStore_onInputStatusChanged(int sessionId, int status) {

        }

        @Override
        public void IMStore_toastMsg(String message) {

        }

        @Override
        public void IMStore_onNewMsg(NSIMCommNormalMessage message) {
            checkNetShow();

            if (NSIMGlobal.getInstance().getmAccountid() != message.getSender()) {
                //自己发送的消息不处理已读
                if (message.getIsgroup() == 0) {
                    processMessageReaded(message);
                } else {
                    processGroupMessageReaded(message);
                }
            }
            // Each live message is queued alone as a one-element list tagged 0, with the secret
            // flag taken from primsg == 1.
            List list = new ArrayList();
            list.add(message);

            NSAsyncTaskQueue.MessageTask msg = new NSAsyncTaskQueue.MessageTask();
            if (message.getPrimsg() == 1) {
                msg.setSecretMsg(true);
            } else {
                msg.setSecretMsg(false);
            }
            msg.setMsgs(list);
            msg.setOnlineMessage(0);
            nsAsyncTaskQueue.add(msg);
        }

        @Override
        public void IMStore_onGetOfflineMsgs(List<NSIMCommNormalMessage> list, List<Long> senderreadedtimes, List<Long> sessions, List<Long> readedtimes, List<Long> deletedsessionids, List<Long> prisessionids, List<Long> prireadedtimes, List<Long> prisenderreadedtimes, List<Long> prideletedsessionids) {
            // Offline batches are tagged 1 and carry every read-time and session list unchanged;
            // the secret flag is not set here, and secret-session data travels in the pri-prefixed
            // lists instead.
            NSAsyncTaskQueue.MessageTask msg = new NSAsyncTaskQueue.MessageTask();
            msg.setMsgs(list);
            msg.setOnlineMessage(1);
            msg.setSenderreadedtimes(senderreadedtimes);
            msg.setSessions(sessions);
            msg.setReadedtimes(readedtimes);
            msg.setDeletedsessionids(deletedsessionids);
            msg.setPrisessionids(prisessionids);
            msg.setPrideletedsessionids(prideletedsessionids);
            msg.setPrireadedtimes(prireadedtimes);
            msg.setPrisenderreadedtimes(prisenderreadedtimes);
            nsAsyncTaskQueue.add(msg);
        }

        @Override
        public void IMStore_onMsgReadedChanged(long sender, long sessionid, long maxmsgid, long timestamp, int isgroup, int primsg) {
            NSAsyncTaskQueue.MessageTask msg = new NSAsyncTaskQueue.MessageTask();
            msg.setAccountid(sender);
            msg.setSessionid(sessionid);
            msg.setMaxmsgid(maxmsgid);
            msg.setOnlineMessage(2);
            msg.setTimestamp(timestamp);
            msg.setIsgroup(isgroup);
            msg.setSecretMsg(primsg == 1);
            // Goes through the current singleton rather than this instance's nsAsyncTaskQueue, so
            // after release() it lands on the new instance's queue, creating that instance if
            // needed.
            NSimMessageListener.getInstance().getAsyncTaskQueue().add(msg);
        }

        @Override
        public void IMStore_onSelfStatusChange(int onlineStatus, int reasonCode, int secondReasonCode) {

        }

        @Override
        public void IMStore_onOnlineStatusChanged() {
            EventBus.getDefault().post(new NSUserStatusChangeEvent());
        }

        @Override
        public void IMStore_onMsgSent(final NSIMCommNormalMessage message, int success, String reason) {
            // Body type and time are set before the result is checked, so failed and successful
            // sends both get them.
            message.setMessagebodytype(NSContentParser.getMimeType(message));
            message.setTime(System.currentTimeMillis());

            if (success != 0) {
                // On failure the message is not removed from sendMessagesMap, so isSendingMessage
                // keeps reporting it.
                message.setSend_status(-1);
                message.setRead_status(0);
                message.setMessagestate(-1);//标识消息发送失败
                NSIMLog.d(TAG + message.getLocalseq() + "_消息发送失败" + reason);
            } else {
                NSimMessageListener.getInstance().removeSendMessage(message);

                NSimMessageListener.maxSendSucessMessageId = message.getMsgid();

                if (message.getMime().equals("txt")) {
                    message.setExtend4("");
                    message.setExtend3("");
                }

                message.setSend_status(0);
                message.setMessagestate(0);
                message.setRead_status(1);
                // Mime type 10 goes to message_Revoke and returns early, skipping the media-status
                // step and updateMsgAftersendResult.
                if (NSContentParser.getMimeType(message) == 10) {
                    NSMessageManger.getInstance().message_Revoke(message.getContent(), message, true);
                    return;
                }
            }
            // Runs for both outcomes. For type 3, success gives download status 2, result 5010
            // gives -2 and any other failure -1; e.g. result 5010 leaves send_status -1,
            // messagestate -1 and download status -2.
            if (NSContentParser.getMimeType(message) == 3) {
                if (success == 0) {

                    message.setMediadownloadstatus(2);
                } else if (success == 5010) {
                    message.setMediadownloadstatus(-2);

                } else {
                    message.setMediadownloadstatus(-1);
                }
            }

            // Type 21 messages in one-to-one sessions (isgroup 0) stop here and are not passed to
            // updateMsgAftersendResult; in groups they continue.
            if (NSContentParser.getMimeType(message) == 21 && message.getIsgroup() == 0) {
                return;
            }
            NSIMUtil.IMCommToBaseMsg(message);
            NSMessageManger.getInstance().updateMsgAftersendResult(message);
        }
    };

    private static void processMessageReaded(NSIMCommNormalMessage message) {
        // The session id comes from NSIMUtil.getSessionId; primsg 1 sends the update to the
        // secret-message store, and any other value sends it to the normal one.
        long sessionid = NSIMUtil.getSessionId(message);
        if (message.getPrimsg() == 1) {
            NSSecretIMessageSqlManager.getInstance().receiverSelMsgReadByNewMessage(NSIMGlobal.getInstance().getmAccountid(), sessionid, message.getMsgid());
        } else {

            NSIMessageSqlManager.getInstance().receiverSelMsgReadByNewMessage(NSIMGlobal.getInstance().getmAccountid(), sessionid, message.getMsgid());
        }
    }

    private static void processGroupMessageReaded(NSIMCommNormalMessage message) {
        // Same secret/normal split as processMessageReaded, passing the group session, the sender
        // and the message id to the chosen store's group handler.
        long sessionid = NSIMUtil.getSessionId(message);
        if (message.getPrimsg() == 1) {
            NSSecretIMessageSqlManager.getInstance().processGroupReceiveNewMessageUserRead(sessionid, message.getSender(), message.getMsgid(), 0);
        } else {

            NSIMessageSqlManager.getInstance().processGroupReceiveNewMessageUserRead(sessionid, message.getSender(), message.getMsgid(), 0);
        }
    }

    private static void checkNetShow() {
    }

    public static void connectSuc(String type) {
        NSIMLog.d(TAG + ":connectSuc" + ": type = " + type + ", im连接成功");
        // Clears the failure, kicked-off and broken-network flags and resets the failure count, so
        // connectFail's threshold counts only failures since the last success.
        NStxConstant.isLoinedFailed = false;
        NStxConstant.isLogedOutByOther = false;
        NStxConstant.isLoginSuc = true;
        NStxConstant.isnetbroken = false;
        NStxConstant.imFailedNumber = 0;

        EventBus.getDefault().post(new NSRefreshLoginRspMessageEvent(1));
    }

    /**
     * The message code that resendHand reacts to.
     */
    public static final int GetAllGroup = 8;

    public static void connectFail(String type) {
        NStxConstant.isLoinedFailed = true;
        NStxConstant.isLoginSuc = false;
        // Failures from the connect, close and login callbacks all count here. The event fires on
        // the fourth in a row (count 4 > 3), after which the count restarts at 0, so the next post
        // needs four more.
        NStxConstant.imFailedNumber++;
        if (NStxConstant.imFailedNumber > 3) {

            NStxConstant.imFailedNumber = 0;
            EventBus.getDefault().post(new NSRefreshLoginRspMessageEvent(-1));
        }
    }

    public static void ononKickoff(int reason) {
        // Reason 2 only logs; every other reason also sets isLogedOutByOther and clears
        // isLoginSuc. Both paths post NSKickOffMessageEvent with the raw reason.
        if (reason == 2) {
            NSIMLog.d(TAG + ":ononKickoff" + " delim用户被删除");
        } else {
            NSIMLog.d(TAG + ":ononKickoff" + "im帐号异地登录");
            NStxConstant.isLogedOutByOther = true;
            NStxConstant.isLoginSuc = false;
        }
        EventBus.getDefault().post(new NSKickOffMessageEvent(reason));
    }
}
