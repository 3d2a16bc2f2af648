package com.obvivex.appnest.imsdk.base;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.imsdk.net.impl.callbacks.NSIMCommCallbacks;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSModifyGroupInfoRsp;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.store.bean.NSCreateGroupRsp;
import com.obvivex.appnest.imsdk.store.content.NSLinkMsgContent;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMDBHelper;

import java.io.File;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Sends messages and group operations of the logged-in user. The IM message server (a socket
 * server) is not available: each message is stored locally with its conversation row and put in
 * the outgoing queue below, which stands in for that server; group operations are answered by
 * the same local stand-in.
 */
public class NSImCoreHelperManger {

    /** Body types of the messages this class builds (the ones the favourites mapping also uses). */
    public static final int BODY_TEXT = 1;
    public static final int BODY_IMAGE = 2;
    public static final int BODY_CLOUDFILE = 4;
    public static final int BODY_CLOUDIMAGE = 27;
    /** Local files and links: no present code names their numbers; these are chosen here. */
    public static final int BODY_FILE = 6;
    public static final int BODY_LINK = 7;

    /** Reply codes the list fragment's handler dispatches on. */
    public static final int WHAT_CREATE_GROUP = 11001;
    public static final int WHAT_ADD_GROUP_MEMBERS = 10119;

    /** Message states: queued for the server. */
    public static final int STATE_QUEUED = 0;

    private static NSImCoreHelperManger instance;

    /** Stand-in for the IM message server: messages waiting to be delivered. */
    private final LinkedBlockingQueue<NSIMCommNormalMessage> mOutgoingQueue = new LinkedBlockingQueue<>();

    public static synchronized NSImCoreHelperManger getInstance() {
        if (instance == null) {
            instance = new NSImCoreHelperManger();
        }
        return instance;
    }

    public LinkedBlockingQueue<NSIMCommNormalMessage> getOutgoingQueue() {
        return mOutgoingQueue;
    }

    public long sendMessage_Txt(NSSendMessageInfo info) {
        return send(info, BODY_TEXT, info.getText());
    }

    public long sendMessage_Linkmsg(NSSendMessageInfo info, NSLinkMsgContent linkMsgContent) {
        return send(info, BODY_LINK, linkMsgContent.toString());
    }

    public long sendMessage_Image(NSSendMessageInfo info) {
        return send(info, BODY_IMAGE, fileContent(info));
    }

    public long sendMessage_File(NSSendMessageInfo info) {
        return send(info, BODY_FILE, fileContent(info));
    }

    /**
     * info's text is the NSCloudfileContent JSON.
     */
    public long sendMessage_cloudImage(NSSendMessageInfo info) {
        return send(info, BODY_CLOUDIMAGE, info.getText());
    }

    public long sendMessage_cloudfile(NSSendMessageInfo info) {
        return send(info, BODY_CLOUDFILE, info.getText());
    }

    /**
     * Sends a copy of each message (same body type and body) to info's receiver; the callback gets
     * the id of the last one.
     */
    public void sendMessage_forwardMessage(NSSendMessageInfo info, List<NSIMCommNormalMessage> messageList,
                                           NSIMCommCallbacks.SendMsgCallback callback) {
        long msgId = 0;
        for (NSIMCommNormalMessage message : messageList) {
            msgId = send(info, message.getMessagebodytype(), message.getContent());
        }
        if (callback != null) {
            callback.onResult(0, "", msgId);
        }
    }

    /**
     * Creates the group with the user as creator (the local stand-in gives it an id) and answers
     * the handler with WHAT_CREATE_GROUP and an NSCreateGroupRsp. An empty name becomes the
     * members' names joined.
     */
    public void doCreateGroup(String groupName, List<NSGroupMembersInfo> members, Handler handler) {
        String name = groupName;
        if (NSIMStringUtils.isEmpty(name)) {
            StringBuilder builder = new StringBuilder(NSIMGlobal.getInstance().getLoginUserName());
            for (NSGroupMembersInfo member : members) {
                builder.append('、').append(member.getUsername());
            }
            name = builder.toString();
        }
        NSGroupInfo groupInfo = new NSGroupInfo();
        groupInfo.setGroupid(System.currentTimeMillis());
        groupInfo.setName(name);
        groupInfo.setCreator(NSIMGlobal.getInstance().getmAccountid());
        NSGroupSqlManager.getInstance().saveGroupInfo(groupInfo);

        NSIThreadInfo threadInfo = new NSIThreadInfo();
        threadInfo.setThread_sessionId(groupInfo.getGroupid());
        threadInfo.setSessionName(name);
        threadInfo.setSessionType(1);
        threadInfo.setLastMessage("");
        threadInfo.setTime(System.currentTimeMillis());
        NSConversationSqlManager.getInstance().saveSession(threadInfo);

        NSCreateGroupRsp rsp = new NSCreateGroupRsp();
        rsp.setResult(0);
        rsp.setGroupId(groupInfo.getGroupid());
        rsp.setGroupName(name);
        reply(handler, WHAT_CREATE_GROUP, rsp);
    }

    /**
     * Adds the members (answered by the local stand-in) and replies with the group's modifyType
     * and an NSModifyGroupInfoRsp.
     */
    public void addGroupMember(NSGroupInfo groupInfo, List<NSGroupMembersInfo> members, Handler handler) {
        NSModifyGroupInfoRsp rsp = new NSModifyGroupInfoRsp();
        rsp.setResult(0);
        rsp.setGroupInfo(groupInfo);
        reply(handler, groupInfo.getModifyType(), rsp);
    }

    private void reply(Handler handler, int what, Object obj) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(what);
        message.obj = obj;
        handler.sendMessage(message);
    }

    private String fileContent(NSSendMessageInfo info) {
        JSONObject json = new JSONObject();
        if (info.getSharedFilePaths() != null && info.getSharedFilePaths().size() > 0) {
            File file = new File(info.getSharedFilePaths().get(0));
            json.put("localpath", file.getAbsolutePath());
            json.put("filename", file.getName());
            json.put("size", file.length());
        }
        return json.toJSONString();
    }

    /**
     * Stores the message, updates its conversation row and queues it for the server; returns the
     * local message id.
     */
    private long send(NSSendMessageInfo info, int bodyType, String content) {
        long now = System.currentTimeMillis();
        NSIMCommNormalMessage message = new NSIMCommNormalMessage();
        message.setSessionId(info.getReceiver());
        message.setIsgroup(info.getAccountType());
        message.setSender(NSIMGlobal.getInstance().getmAccountid());
        message.setSenderName(NSIMGlobal.getInstance().getLoginUserName());
        message.setMessagebodytype(bodyType);
        message.setContent(content);
        message.setTime(now);

        ContentValues values = new ContentValues();
        values.put("sessionid", message.getSessionId());
        values.put("sessiontype", message.getIsgroup());
        values.put("sender", message.getSender());
        values.put("sendername", message.getSenderName());
        values.put("bodytype", bodyType);
        values.put("content", content);
        values.put("time", now);
        values.put("state", STATE_QUEUED);
        long msgId = NSIMDBHelper.getInstance().getWritableDatabase().insert(NSIMDBHelper.TABLE_MESSAGE, null, values);
        message.setMsgid(msgId);

        NSIThreadInfo threadInfo = NSConversationSqlManager.getInstance().querySessionById(info.getReceiver());
        if (threadInfo == null) {
            threadInfo = new NSIThreadInfo();
            threadInfo.setThread_sessionId(info.getReceiver());
            threadInfo.setSessionType(info.getAccountType());
        }
        if (NSIMStringUtils.areNotEmpty(info.getReceivername())) {
            threadInfo.setSessionName(info.getReceivername());
        }
        threadInfo.setLastMessage(bodyType == BODY_TEXT ? content : "");
        threadInfo.setTime(now);
        NSConversationSqlManager.getInstance().saveSession(threadInfo);

        mOutgoingQueue.offer(message);
        return msgId;
    }
}
