package com.obvivex.appnest.imsdk.net.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.imsdk.base.NSImCoreHelperManger;
import com.obvivex.appnest.imsdk.listener.NSIMStoreBasicListener;
import com.obvivex.appnest.imsdk.listener.NSimMessageListener;
import com.obvivex.appnest.imsdk.net.impl.okhttp.NSIMRequest;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.content.NSContentParser;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMDBHelper;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMessageSqlManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The IM connection of the logged-in user, to the IM server's methods (appnest.client.im.*) at the
 * appnest server. One thread logs in (the server gives the login a token; a later login of the
 * account elsewhere replaces it and ends this one), hands on what waited for the login (offline),
 * then, every POLL_MILLIS or as soon as something is queued, sends the queued requests (group
 * changes, read receipts) and NSImCoreHelperManger's queued messages, and fetches what has arrived:
 * changed groups, messages and read receipts. What it learns goes to NSimMessageListener's
 * mStoreEventListener.
 */
public class NSIMCommService {

    /** The app's session has ended. */
    private static final int RESULT_NO_SESSION = 1005;
    /** The account logged in to IM elsewhere. */
    private static final int RESULT_KICKED = 1601;
    private static final long POLL_MILLIS = 1000;

    private static NSIMCommService instance;

    /** Requests for the server ({"method", "params"}), sent in order before the messages. */
    private final LinkedBlockingQueue<JSONObject> mRequests = new LinkedBlockingQueue<>();
    /** Work for the connection's thread; adding one also wakes it. */
    private final LinkedBlockingQueue<Runnable> mTasks = new LinkedBlockingQueue<>();
    private volatile Thread mThread;
    /** The login of the current connection (its thread's). */
    private volatile Connection mConnection;

    public static synchronized NSIMCommService getInstance() {
        if (instance == null) {
            instance = new NSIMCommService();
        }
        return instance;
    }

    /**
     * The IM account the connection is logged in with.
     */
    public long getUserId() {
        return NSIMGlobal.getInstance().getmAccountid();
    }

    /**
     * Connects and logs in the current user (a connection still open is closed first).
     */
    public synchronized void login() {
        logout();
        mConnection = new Connection();
        mThread = new Thread(mConnection, "IMConnection");
        mThread.setDaemon(true);
        mThread.start();
    }

    /**
     * Closes the connection; what is still queued is dropped (queued messages stay in the store and
     * are sent after the next login).
     */
    public synchronized void logout() {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
            mConnection = null;
        }
        mRequests.clear();
        mTasks.clear();
    }

    /**
     * Has the connection's thread run the task, at once; false when there is no connection.
     */
    public boolean post(Runnable task) {
        Thread thread = mThread;
        if (thread == null || thread.getState() == Thread.State.TERMINATED) {
            return false;
        }
        mTasks.offer(task);
        return true;
    }

    /**
     * Wakes the connection to send what was queued.
     */
    public void wake() {
        post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Queues a request for the IM server (method without "appnest.client.im.").
     */
    public void request(String method, JSONObject params) {
        JSONObject request = new JSONObject();
        request.put("method", method);
        request.put("params", params);
        mRequests.offer(request);
        wake();
    }

    /**
     * The user has read the session's messages up to the server's msgId: the senders are told.
     */
    public void sendMsgReaded(long sessionId, int isgroup, long msgId, int primsg) {
        JSONObject params = new JSONObject();
        params.put("sessionid", sessionId);
        params.put("isgroup", isgroup);
        params.put("maxmsgid", msgId);
        params.put("primsg", primsg);
        request("readmsg", params);
    }

    /**
     * Fetches groups from the server into the store (NSGroupManager.saveGroups): all of the user's,
     * or those of groupIds. Runs on the connection's thread.
     */
    public void syncGroups(JSONArray groupIds) throws IOException {
        Connection connection = mConnection;
        if (connection != null) {
            connection.syncGroups(groupIds);
        }
    }

    private boolean isCurrent() {
        return Thread.currentThread() == mThread;
    }

    /**
     * One login: its token and the messages it has sent.
     */
    private class Connection implements Runnable {
        private String mToken;
        private final Set<Long> mSent = new HashSet<>();

        /**
         * A call of the server; a reply that the login has ended throws NSLoginEndedException.
         */
        private JSONObject call(String method, JSONObject params) throws IOException {
            params.put("token", mToken);
            JSONObject reply = new NSIMRequest("appnest.client.im." + method, params).execute();
            int result = reply.getIntValue("result");
            if (result == RESULT_KICKED || result == RESULT_NO_SESSION) {
                throw new NSLoginEndedException(result, reply.getString("msg"));
            }
            return reply;
        }

        private void syncGroups(JSONArray groupIds) throws IOException {
            // the user's changes queued meanwhile go first, so the groups fetched hold them
            sendRequests();
            JSONObject params = new JSONObject();
            params.put("groupids", groupIds);
            NSGroupManager.getInstance().saveGroups(call("getgroups", params).getJSONArray("groups"), groupIds);
        }

        @Override
        public void run() {
            NSIMStoreBasicListener listener = NSimMessageListener.getInstance().mStoreEventListener;
            listener.IMStore_onConnecting();
            boolean connected = true;
            while (isCurrent()) {
                try {
                    if (mToken == null) {
                        JSONObject reply = call("login", new JSONObject());
                        if (reply.getIntValue("result") != 0) {
                            listener.IMStore_onLoginResult(reply.getIntValue("result"), reply.getString("msg"));
                            return;
                        }
                        mToken = reply.getString("token");
                        queueStoredMessages();
                        listener.IMStore_onLoginResult(0, "");
                        receive(listener, true);
                    } else if (!connected) {
                        listener.IMStore_onConnectResult(true);
                    }
                    connected = true;
                    sendRequests();
                    sendMessages(listener);
                    receive(listener, false);
                } catch (NSLoginEndedException e) {
                    if (isCurrent()) {
                        if (e.result == RESULT_KICKED) {
                            listener.IMStore_onKickoff(1);
                        } else {
                            listener.IMStore_onConnectionClosed();
                        }
                    }
                    return;
                } catch (IOException e) {
                    if (isCurrent()) {
                        connected = false;
                        listener.IMStore_onConnectResult(false);
                    }
                }
                try {
                    Runnable task = mTasks.poll(POLL_MILLIS, TimeUnit.MILLISECONDS);
                    while (task != null && isCurrent()) {
                        task.run();
                        task = mTasks.poll();
                    }
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        /**
         * The user's messages that the store still has as queued (left from an earlier login) go first.
         */
        private void queueStoredMessages() {
            long self = getUserId();
            LinkedBlockingQueue<NSIMCommNormalMessage> queue = NSImCoreHelperManger.getInstance().getOutgoingQueue();
            List<NSIMCommNormalMessage> queued = new ArrayList<>(queue);
            queue.clear();
            for (String table : new String[]{NSIMDBHelper.TABLE_MESSAGE, NSIMDBHelper.TABLE_SECRET_MESSAGE}) {
                for (NSIMCommNormalMessage message : NSIMessageSqlManager.getInstance().queryQueued(table, self)) {
                    message.setReceiver(message.getSessionId());
                    message.setMime(NSContentParser.getMime(message.getMessagebodytype()));
                    message.setPrimsg(NSIMDBHelper.TABLE_SECRET_MESSAGE.equals(table) ? 1 : 0);
                    NSimMessageListener.getInstance().setSendMessage(message.getLocalseq(), message);
                    queue.offer(message);
                }
            }
            queue.addAll(queued);
        }

        private void sendRequests() throws IOException {
            JSONObject request;
            while ((request = mRequests.peek()) != null && isCurrent()) {
                call(request.getString("method"), request.getJSONObject("params"));
                mRequests.poll();
            }
        }

        /**
         * Sends the queued messages; each answer goes to the listener (a message queued twice is sent once).
         */
        private void sendMessages(NSIMStoreBasicListener listener) throws IOException {
            LinkedBlockingQueue<NSIMCommNormalMessage> queue = NSImCoreHelperManger.getInstance().getOutgoingQueue();
            NSIMCommNormalMessage message;
            while ((message = queue.peek()) != null && isCurrent()) {
                if (!mSent.contains(message.getLocalseq())) {
                    JSONObject msg = new JSONObject();
                    msg.put("receiver", message.getReceiver());
                    msg.put("isgroup", message.getIsgroup());
                    msg.put("mime", message.getMime());
                    msg.put("content", message.getContent());
                    msg.put("filename", message.getFilename());
                    msg.put("primsg", message.getPrimsg());
                    JSONObject params = new JSONObject();
                    params.put("msg", msg);
                    JSONObject reply = call("sendmsg", params);
                    mSent.add(message.getLocalseq());
                    message.setMsgid(reply.getIntValue("result") == 0 ? reply.getLongValue("msgid") : 0);
                    listener.IMStore_onMsgSent(message, reply.getIntValue("result"), reply.getString("msg"));
                }
                queue.poll();
            }
        }

        /**
         * Fetches what arrived: changed groups first (into the store), then the messages and read
         * receipts. At login (offline) the messages come as one batch with the one-to-one read states.
         */
        private void receive(NSIMStoreBasicListener listener, boolean offline) throws IOException {
            JSONObject reply = call("receive", new JSONObject());
            if (!isCurrent()) {
                return;
            }
            JSONArray groups = reply.getJSONArray("groups");
            if (groups != null && !groups.isEmpty()) {
                syncGroups(groups);
                for (int i = 0; i < groups.size(); i++) {
                    listener.IMStore_onGroupChanged(groups.getLongValue(i));
                }
            }
            List<NSIMCommNormalMessage> messages = new ArrayList<>();
            JSONArray msgs = reply.getJSONArray("msgs");
            for (int i = 0; msgs != null && i < msgs.size(); i++) {
                messages.add(toMessage(msgs.getJSONObject(i)));
            }
            List<Long> sessions = new ArrayList<>();
            List<Long> readTo = new ArrayList<>();
            List<Long> priSessions = new ArrayList<>();
            List<Long> priReadTo = new ArrayList<>();
            JSONArray reads = reply.getJSONArray("reads");
            for (int i = 0; reads != null && i < reads.size(); i++) {
                JSONObject read = reads.getJSONObject(i);
                if (offline && read.getIntValue("isgroup") == 0) {
                    (read.getIntValue("primsg") == 1 ? priSessions : sessions).add(read.getLong("sessionid"));
                    (read.getIntValue("primsg") == 1 ? priReadTo : readTo).add(read.getLong("maxmsgid"));
                } else {
                    listener.IMStore_onMsgReadedChanged(read.getLongValue("sender"), read.getLongValue("sessionid"), read.getLongValue("maxmsgid"),
                            read.getLongValue("time"), read.getIntValue("isgroup"), read.getIntValue("primsg"));
                }
            }
            if (offline) {
                listener.IMStore_onGetOfflineMsgs(messages, readTo, sessions, new ArrayList<Long>(), new ArrayList<Long>(),
                        priSessions, new ArrayList<Long>(), priReadTo, new ArrayList<Long>());
            } else {
                for (NSIMCommNormalMessage message : messages) {
                    listener.IMStore_onNewMsg(message);
                }
            }
        }

    }

    private static NSIMCommNormalMessage toMessage(JSONObject msg) {
        NSIMCommNormalMessage message = new NSIMCommNormalMessage();
        message.setMsgid(msg.getLongValue("msgid"));
        message.setSender(msg.getLongValue("sender"));
        message.setSenderName(msg.getString("sendername"));
        message.setReceiver(msg.getLongValue("receiver"));
        message.setIsgroup(msg.getIntValue("isgroup"));
        message.setMime(msg.getString("mime"));
        message.setContent(msg.getString("content"));
        message.setFilename(msg.getString("filename"));
        message.setPrimsg(msg.getIntValue("primsg"));
        message.setTime(msg.getLongValue("time"));
        message.setMessagebodytype(NSContentParser.getMimeType(message));
        return NSIMUtil.IMCommToBaseMsg(message);
    }

    /**
     * The server ended the login: the app's session is over, or the account logged in elsewhere.
     */
    private static class NSLoginEndedException extends IOException {
        final int result;

        NSLoginEndedException(int result, String msg) {
            super(msg);
            this.result = result;
        }
    }
}
