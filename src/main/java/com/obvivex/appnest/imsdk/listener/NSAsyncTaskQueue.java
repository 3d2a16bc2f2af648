package com.obvivex.appnest.imsdk.listener;

import com.obvivex.appnest.base.bean.NSSysappType;
import com.obvivex.appnest.imsdk.event.NSGetOfflineMsgsEndRefreshEvent;
import com.obvivex.appnest.imsdk.event.NSNoticeSysAppMessageEvent;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.store.content.NSContentParser;
import com.obvivex.appnest.imsdk.store.content.NSSysappContent;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMessageSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSSecretConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSSecretIMessageSqlManager;
import com.obvivex.appnest.imsdk.store.manage.NSMessageManger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Works off what the IM connection received, one task after the other on its own thread:
 * messages are stored with their conversation rows (system apps' messages go to their modules as
 * NSNoticeSysAppMessageEvent, taken-back ones leave the store), read receipts mark the user's
 * messages read.
 */
public class NSAsyncTaskQueue {

    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    public NSAsyncTaskQueue() {
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public void add(final MessageTask task) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (task.onlineMessage == 2) {
                    processReaded(task);
                } else {
                    processMessages(task);
                }
            }
        });
    }

    /**
     * onlineMessage 0 one message received while logged in, 1 those that waited for the login.
     */
    private void processMessages(MessageTask task) {
        List<NSIThreadInfo> updated = new ArrayList<>();
        Map<NSSysappType, List<NSIMCommNormalMessage>> sysapps = new LinkedHashMap<>();
        for (NSIMCommNormalMessage message : task.msgs) {
            if (message.getMessagebodytype() == NSContentParser.MIME_SYSAPP) {
                NSSysappType type = NSSysappContent.parseContent(message.getContent()).getmType();
                if (type != null) {
                    if (!sysapps.containsKey(type)) {
                        sysapps.put(type, new ArrayList<NSIMCommNormalMessage>());
                    }
                    sysapps.get(type).add(message);
                }
            } else if (message.getMessagebodytype() == NSContentParser.MIME_REVOKE) {
                NSMessageManger.getInstance().message_Revoke(message.getContent(), message, false);
            } else {
                updated.add(NSMessageManger.getInstance().saveReceivedMessage(message));
            }
        }
        for (Map.Entry<NSSysappType, List<NSIMCommNormalMessage>> entry : sysapps.entrySet()) {
            EventBus.getDefault().post(new NSNoticeSysAppMessageEvent(entry.getKey(), task.onlineMessage == 0, entry.getValue()));
        }
        if (task.onlineMessage == 1) {
            long self = NSIMGlobal.getInstance().getmAccountid();
            for (int i = 0; i < task.sessions.size(); i++) {
                NSIMessageSqlManager.getInstance().receiverSelMsgReadByNewMessage(self, task.sessions.get(i), task.senderreadedtimes.get(i));
            }
            for (int i = 0; i < task.prisessionids.size(); i++) {
                NSSecretIMessageSqlManager.getInstance().receiverSelMsgReadByNewMessage(self, task.prisessionids.get(i),
                        task.prisenderreadedtimes.get(i));
            }
            NSConversationSqlManager.getInstance().notifyChanged(0, true);
            EventBus.getDefault().post(new NSGetOfflineMsgsEndRefreshEvent(updated));
        }
    }

    /**
     * onlineMessage 2: accountid has read the session's messages up to maxmsgid.
     */
    private void processReaded(MessageTask task) {
        if (task.isgroup == 1) {
            if (task.secretMsg) {
                NSSecretIMessageSqlManager.getInstance().processGroupReceiveNewMessageUserRead(task.sessionid, task.accountid, task.maxmsgid, 0);
            } else {
                NSIMessageSqlManager.getInstance().processGroupReceiveNewMessageUserRead(task.sessionid, task.accountid, task.maxmsgid, 0);
            }
        } else if (task.secretMsg) {
            NSSecretIMessageSqlManager.getInstance().receiverSelMsgReadByNewMessage(NSIMGlobal.getInstance().getmAccountid(),
                    task.sessionid, task.maxmsgid);
        } else {
            NSIMessageSqlManager.getInstance().receiverSelMsgReadByNewMessage(NSIMGlobal.getInstance().getmAccountid(),
                    task.sessionid, task.maxmsgid);
        }
        (task.secretMsg ? NSSecretConversationSqlManager.getInstance() : NSConversationSqlManager.getInstance())
                .notifyChanged(task.sessionid, false);
    }

    /**
     * What the connection received: the messages (onlineMessage 0 or 1; for 1 also the read states
     * that waited: sessions[i] read up to senderreadedtimes[i], the pri* lists for secret chats), or
     * one read receipt (onlineMessage 2: accountid read sessionid up to maxmsgid at timestamp).
     */
    public static class MessageTask {
        private List<NSIMCommNormalMessage> msgs = new ArrayList<>();
        private int onlineMessage;
        private boolean secretMsg;
        private List<Long> senderreadedtimes = new ArrayList<>();
        private List<Long> sessions = new ArrayList<>();
        private List<Long> readedtimes = new ArrayList<>();
        private List<Long> deletedsessionids = new ArrayList<>();
        private List<Long> prisessionids = new ArrayList<>();
        private List<Long> prideletedsessionids = new ArrayList<>();
        private List<Long> prireadedtimes = new ArrayList<>();
        private List<Long> prisenderreadedtimes = new ArrayList<>();
        private long accountid;
        private long sessionid;
        private long maxmsgid;
        private long timestamp;
        private int isgroup;

        public void setMsgs(List msgs) {
            this.msgs = msgs;
        }

        public void setOnlineMessage(int onlineMessage) {
            this.onlineMessage = onlineMessage;
        }

        public void setSecretMsg(boolean secretMsg) {
            this.secretMsg = secretMsg;
        }

        public void setSenderreadedtimes(List<Long> senderreadedtimes) {
            this.senderreadedtimes = senderreadedtimes;
        }

        public void setSessions(List<Long> sessions) {
            this.sessions = sessions;
        }

        public void setReadedtimes(List<Long> readedtimes) {
            this.readedtimes = readedtimes;
        }

        public void setDeletedsessionids(List<Long> deletedsessionids) {
            this.deletedsessionids = deletedsessionids;
        }

        public void setPrisessionids(List<Long> prisessionids) {
            this.prisessionids = prisessionids;
        }

        public void setPrideletedsessionids(List<Long> prideletedsessionids) {
            this.prideletedsessionids = prideletedsessionids;
        }

        public void setPrireadedtimes(List<Long> prireadedtimes) {
            this.prireadedtimes = prireadedtimes;
        }

        public void setPrisenderreadedtimes(List<Long> prisenderreadedtimes) {
            this.prisenderreadedtimes = prisenderreadedtimes;
        }

        public void setAccountid(long accountid) {
            this.accountid = accountid;
        }

        public void setSessionid(long sessionid) {
            this.sessionid = sessionid;
        }

        public void setMaxmsgid(long maxmsgid) {
            this.maxmsgid = maxmsgid;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setIsgroup(int isgroup) {
            this.isgroup = isgroup;
        }
    }
}
