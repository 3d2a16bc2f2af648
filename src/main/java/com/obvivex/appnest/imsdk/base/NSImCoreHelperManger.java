package com.obvivex.appnest.imsdk.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.imsdk.event.NSGroupChangeEvent;
import com.obvivex.appnest.imsdk.event.NSUserStatusChangeEvent;
import com.obvivex.appnest.imsdk.listener.NSimMessageListener;
import com.obvivex.appnest.imsdk.net.impl.NSGroupManager;
import com.obvivex.appnest.imsdk.net.impl.NSIMCommService;
import com.obvivex.appnest.imsdk.net.impl.callbacks.NSIMCommCallbacks;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSGetGroupInfoRsp;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSModifyGroupInfoRsp;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.upload.NSIMFileUploadManager;
import com.obvivex.appnest.imsdk.net.upload.NSIMFileUploadTask;
import com.obvivex.appnest.imsdk.net.upload.NSIMFileUploadloadObserver;
import com.obvivex.appnest.imsdk.net.util.NSIMStringUtils;
import com.obvivex.appnest.imsdk.store.bean.NSCreateGroupRsp;
import com.obvivex.appnest.imsdk.store.bean.NSUserStatusInfo;
import com.obvivex.appnest.imsdk.store.content.NSContentParser;
import com.obvivex.appnest.imsdk.store.content.NSLinkMsgContent;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupMemberManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupSqlManager;
import com.obvivex.appnest.imsdk.store.manage.NSMessageManger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Sends messages and group operations of the logged-in user. Each message is stored locally with
 * its conversation row and put in the outgoing queue below, which the IM connection
 * (NSIMCommService) sends to the IM server; group operations are done in the local store, answered
 * from it, and sent to the IM server for the other members.
 */
public class NSImCoreHelperManger {

    /** Body types of the messages this class builds (the ones the favourites mapping also uses). */
    public static final int BODY_TEXT = 1;
    public static final int BODY_IMAGE = 2;
    public static final int BODY_CARD = 3;
    public static final int BODY_CLOUDFILE = 4;
    public static final int BODY_CLOUDIMAGE = 27;
    public static final int BODY_LOCATION = 29;
    /** A file shared from the device is a file body like a cloud one; a link is saved as a shared link. */
    public static final int BODY_FILE = BODY_CLOUDFILE;
    public static final int BODY_LINK = 30;
    /** A group notice posted into the group chat (no present code names its number: it is chosen here). */
    public static final int BODY_GROUP_NOTICE = 31;

    /** Reply codes the list fragment's handler dispatches on. */
    public static final int WHAT_CREATE_GROUP = 11001;
    public static final int WHAT_ADD_GROUP_MEMBERS = 10119;
    public static final int WHAT_GET_GROUP_DETAIL = 10121;

    /** Message state: queued for the server (the IM connection's answer makes it 0 sent or -1 refused). */
    public static final int STATE_QUEUED = 1;

    private static NSImCoreHelperManger instance;

    /** The messages waiting to be sent to the IM server (by NSIMCommService). */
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
     * info's text is the place's JSON: addressname, address, lat, lng.
     */
    public long sendMessage_location(NSSendMessageInfo info) {
        return send(info, BODY_LOCATION, info.getText());
    }

    /**
     * info's text is the card's JSON: userid, name, mobile, vcard.
     */
    public long sendMessage_card(NSSendMessageInfo info) {
        return send(info, BODY_CARD, info.getText());
    }

    /**
     * info's text is the NSGroupNoticeContent JSON.
     */
    public long sendMessage_groupNoticeMsg(NSSendMessageInfo info) {
        return send(info, BODY_GROUP_NOTICE, info.getText());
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
     * Creates the group with the user as creator and the members (its id is taken from the clock),
     * sends it to the IM server and answers the handler with WHAT_CREATE_GROUP and an
     * NSCreateGroupRsp. An empty name becomes the members' names joined.
     */
    public void doCreateGroup(String groupName, List<NSGroupMembersInfo> members, Handler handler) {
        String name = groupName;
        if (NSIMStringUtils.isEmpty(name)) {
            StringBuilder builder = new StringBuilder(NSIMGlobal.getInstance().getLoginUserName());
            for (NSGroupMembersInfo member : members) {
                // the caller's list starts with the user (the selector's read-only member)
                if (member.getMemberid() != NSIMGlobal.getInstance().getmAccountid()) {
                    builder.append('、').append(member.getUsername());
                }
            }
            name = builder.toString();
        }
        NSGroupInfo groupInfo = new NSGroupInfo();
        groupInfo.setGroupid(System.currentTimeMillis());
        groupInfo.setName(name);
        groupInfo.setCreator(NSIMGlobal.getInstance().getmAccountid());
        NSGroupSqlManager.getInstance().saveGroupInfo(groupInfo);

        List<NSGroupMembersInfo> allMembers = new ArrayList<>();
        NSGroupMembersInfo self = new NSGroupMembersInfo();
        self.setMemberid(NSIMGlobal.getInstance().getmAccountid());
        self.setUsername(NSIMGlobal.getInstance().getLoginUserName());
        allMembers.add(self);
        allMembers.addAll(members);
        NSGroupMemberManager.getInstance().addGroupMembers(groupInfo.getGroupid(), allMembers);

        NSIThreadInfo threadInfo = new NSIThreadInfo();
        threadInfo.setThread_sessionId(groupInfo.getGroupid());
        threadInfo.setSessionName(name);
        threadInfo.setSessionType(1);
        threadInfo.setLastMessage("");
        threadInfo.setTime(System.currentTimeMillis());
        NSConversationSqlManager.getInstance().saveSession(threadInfo);
        NSGroupManager.getInstance().uploadGroup(groupInfo.getGroupid());

        NSCreateGroupRsp rsp = new NSCreateGroupRsp();
        rsp.setResult(0);
        rsp.setGroupId(groupInfo.getGroupid());
        rsp.setGroupName(name);
        reply(handler, WHAT_CREATE_GROUP, rsp);
        EventBus.getDefault().post(new NSGroupChangeEvent());
    }

    /**
     * Adds the members, sends the group to the IM server and replies with the group's modifyType
     * and an NSModifyGroupInfoRsp.
     */
    public void addGroupMember(NSGroupInfo groupInfo, List<NSGroupMembersInfo> members, Handler handler) {
        NSGroupMemberManager.getInstance().addGroupMembers(groupInfo.getGroupid(), members);
        groupInfo.resetGroupMembersInfos();
        replyGroupChange(groupInfo, handler);
    }

    /**
     * Removes the members (10118) and replies like addGroupMember.
     */
    public void removeGroupMember(NSGroupInfo groupInfo, List<NSGroupMembersInfo> members, Handler handler) {
        NSGroupMemberManager.getInstance().removeGroupMembers(groupInfo.getGroupid(), members);
        groupInfo.resetGroupMembersInfos();
        replyGroupChange(groupInfo, handler);
    }

    /**
     * Leaves (10114) or dismisses (10115) the group: it and its conversation row are removed.
     */
    public void quitTheGroup(NSGroupInfo groupInfo, Handler handler) {
        NSGroupSqlManager.getInstance().deleteGroup(groupInfo.getGroupid());
        NSConversationSqlManager.getInstance().updateSessionShow(groupInfo.getGroupid());
        JSONObject params = new JSONObject();
        params.put("groupid", groupInfo.getGroupid());
        params.put("dismiss", groupInfo.getModifyType() == 10115);
        NSIMCommService.getInstance().request("quitgroup", params);
        NSModifyGroupInfoRsp rsp = new NSModifyGroupInfoRsp();
        rsp.setRes(0);
        rsp.setGroupInfo(groupInfo);
        reply(handler, groupInfo.getModifyType(), rsp);
        EventBus.getDefault().post(new NSGroupChangeEvent());
    }

    /**
     * Saves the changed group (name 10112, notice 10111, creator 10113, mute 10124, rights
     * 10126-10128 ...); a new name is also given to its conversation row.
     */
    public void changeGroupInfo(Context context, long groupId, NSGroupInfo groupInfo, Handler handler) {
        NSGroupSqlManager.getInstance().saveGroupInfo(groupInfo);
        NSIThreadInfo threadInfo = NSConversationSqlManager.getInstance().querySessionById(groupId);
        if (threadInfo != null && groupInfo.getName() != null && !groupInfo.getName().equals(threadInfo.getSessionName())) {
            threadInfo.setSessionName(groupInfo.getName());
            NSConversationSqlManager.getInstance().saveSession(threadInfo);
        }
        replyGroupChange(groupInfo, handler);
    }

    /**
     * The stored groups of the ids (10121, NSGetGroupInfoRsp).
     */
    public void getGroupDetail(long[] groupIds, Handler handler) {
        List<NSGroupInfo> groupInfoList = new ArrayList<>();
        for (long groupId : groupIds) {
            NSGroupInfo groupInfo = NSGroupSqlManager.getInstance().getGroupInfoById(groupId);
            if (groupInfo != null) {
                groupInfoList.add(groupInfo);
            }
        }
        NSGetGroupInfoRsp rsp = new NSGetGroupInfoRsp();
        rsp.setRes(0);
        rsp.setGroupInfoList(groupInfoList);
        reply(handler, WHAT_GET_GROUP_DETAIL, rsp);
    }

    public void getAllGroup(Handler handler) {
        NSGroupManager.getInstance().getAllGroup(handler);
    }

    /**
     * Uploads the photo (as a JPEG) like a chat file; once uploaded its fileid becomes the group's
     * logoid, saved and sent to the IM server as changeGroupInfo does, and the handler is answered
     * with the group's modifyType (res -1 when the upload fails).
     */
    public void uploadGroupPhoto(NSGroupInfo groupInfo, Bitmap bitmap, Handler handler) {
        File photo = new File(NSIMGlobal.getInstance().getContext().getCacheDir(), "group_" + groupInfo.getGroupid() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            groupPhotoFailed(groupInfo, handler);
            return;
        }
        mGroupPhotos.put(photo.getAbsolutePath(), new Pair<>(groupInfo, handler));
        NSIMFileUploadManager.getInstance().addObserver(mUploadObserver);
        NSIMFileUploadManager.getInstance().uploadFile(null, null, null, photo.getAbsolutePath(), null, null);
    }

    /**
     * The user's own status: the IM server tells of no PC client online, so pc and mute are 0.
     * The message list is told through NSUserStatusChangeEvent.
     */
    public void getUserStatus(List<Long> accountList) {
        NSUserStatusInfo statusInfo = new NSUserStatusInfo();
        statusInfo.setPc(0);
        statusInfo.setMute(0);
        NSIMGlobal.getInstance().setStatusInfo(statusInfo);
        EventBus.getDefault().post(new NSUserStatusChangeEvent());
    }

    private void replyGroupChange(NSGroupInfo groupInfo, Handler handler) {
        NSModifyGroupInfoRsp rsp = new NSModifyGroupInfoRsp();
        rsp.setRes(0);
        rsp.setGroupInfo(groupInfo);
        reply(handler, groupInfo.getModifyType(), rsp);
        NSGroupManager.getInstance().uploadGroup(groupInfo.getGroupid());
        NSGroupManager.getInstance().notifyGroupChanged(groupInfo.getGroupid());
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
     * Stores the message (a private one in the secret chat tables), updates its conversation row
     * and queues it for the IM server; returns the local message id. File-like bodies keep their
     * file name for the chat file search; a device's file (localpath, no fileid) is uploaded first
     * and queued with the fileid the upload gives it; an empty one fails.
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
        if (bodyType == BODY_FILE || bodyType == BODY_IMAGE || bodyType == BODY_CLOUDFILE || bodyType == BODY_CLOUDIMAGE) {
            message.setFilename(JSONObject.parseObject(content).getString("filename"));
        }
        message.setPrimsg(info.getIsPrivate() == 1 ? 1 : 0);
        message.setMessagestate(STATE_QUEUED);
        NSMessageManger.getInstance().saveMessage(message, NSIMStringUtils.areNotEmpty(info.getReceivername()) ? info.getReceivername() : null);
        long msgId = message.getLocalseq();
        message.setMsgid(msgId);
        message.setReceiver(info.getReceiver());
        message.setMime(NSContentParser.getMime(bodyType));

        NSimMessageListener.getInstance().setSendMessage(msgId, message);
        JSONObject file = bodyType == BODY_FILE || bodyType == BODY_IMAGE ? JSONObject.parseObject(content) : null;
        if (file != null && file.containsKey("localpath") && !file.containsKey("fileid")) {
            if (new File(file.getString("localpath")).length() > 0) {
                NSIMFileUploadManager.getInstance().addObserver(mUploadObserver);
                NSIMFileUploadManager.getInstance().uploadFile(message, null, null, file.getString("localpath"), null, null);
            } else {
                // the upload ignores an empty file: the message fails as a failed upload fails it
                failUpload(message, 5012);
            }
        } else {
            queue(message);
        }
        return msgId;
    }

    private void queue(NSIMCommNormalMessage message) {
        mOutgoingQueue.offer(message);
        NSIMCommService.getInstance().wake();
    }

    /** The group photos being uploaded: file path -> the group and the handler to answer. */
    private final Map<String, Pair<NSGroupInfo, Handler>> mGroupPhotos = new ConcurrentHashMap<>();

    /**
     * The end of an upload: a message's file gets its fileid and the message is queued (a failed
     * upload fails the message as a refused send does); a group photo becomes the group's logo.
     */
    private final NSIMFileUploadloadObserver mUploadObserver = new NSIMFileUploadloadObserver() {
        @Override
        public void update(NSIMFileUploadTask task) {
        }

        @Override
        public void complete(NSIMFileUploadTask task, boolean cancelled) {
            NSIMCommNormalMessage message = task.nsUploadItemInfo.getMsg();
            Pair<NSGroupInfo, Handler> group = mGroupPhotos.remove(task.nsUploadItemInfo.filePath);
            if (message != null) {
                JSONObject json = JSONObject.parseObject(message.getContent());
                json.put("fileid", task.nsUploadItemInfo.fileid);
                message.setContent(json.toJSONString());
                queue(message);
            } else if (group != null) {
                group.first.setLogoid(task.nsUploadItemInfo.fileid);
                changeGroupInfo(null, group.first.getGroupid(), group.first, group.second);
            }
        }

        @Override
        public void onError(NSIMFileUploadTask task) {
            NSIMCommNormalMessage message = task.nsUploadItemInfo.getMsg();
            Pair<NSGroupInfo, Handler> group = mGroupPhotos.remove(task.nsUploadItemInfo.filePath);
            if (message != null) {
                failUpload(message, task.nsUploadItemInfo.result);
            } else if (group != null) {
                groupPhotoFailed(group.first, group.second);
            }
        }
    };

    private static void failUpload(NSIMCommNormalMessage message, int result) {
        message.setMsgid(0);
        NSimMessageListener.getInstance().mStoreEventListener.IMStore_onMsgSent(message, result, "");
    }

    private void groupPhotoFailed(NSGroupInfo groupInfo, Handler handler) {
        NSModifyGroupInfoRsp rsp = new NSModifyGroupInfoRsp();
        rsp.setRes(-1);
        rsp.setGroupInfo(groupInfo);
        reply(handler, groupInfo.getModifyType(), rsp);
    }
}
