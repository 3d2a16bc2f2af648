package com.obvivex.appnest.imsdk.net.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import com.obvivex.appnest.imsdk.event.NSDelGroupRefreshEvent;
import com.obvivex.appnest.imsdk.event.NSGroupChangeEvent;
import com.obvivex.appnest.imsdk.event.NSRefreshGroupInfoEvent;
import com.obvivex.appnest.imsdk.event.NSRefreshGroupSettingUIEvent;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSGetGroupInfoRsp;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSModifyGroupInfoRsp;
import com.obvivex.appnest.imsdk.net.impl.okhttp.bean.NSModifyGroupNoticeRsp;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMJsonUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupMembersInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupNoticeInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupMemberManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSGroupSqlManager;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMDBHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Group lists, admins and group notices, answered from the local IM database (every answer goes to
 * the caller's handler with the caller's request code). Each change is also sent to the IM server
 * (NSIMCommService), which passes it on to the other members; their connections fetch the group
 * again (saveGroups).
 */
public class NSGroupManager {

    /** The group list answer. */
    public static final int WHAT_GET_ALL_GROUP = 10013;
    /** Result of a notice that no longer exists. */
    public static final int RES_NOTICE_DELETED = 1207;

    private static NSGroupManager instance;

    public static synchronized NSGroupManager getInstance() {
        if (instance == null) {
            instance = new NSGroupManager();
        }
        return instance;
    }

    private SQLiteDatabase getDb() {
        return NSIMDBHelper.getInstance().getWritableDatabase();
    }

    /**
     * Answers the user's groups (10013, NSGetGroupInfoRsp). Without a handler (after the IM login)
     * the user's groups are first fetched from the IM server into the store, then the group lists are
     * told to reload.
     */
    public void getAllGroup(Handler handler) {
        if (handler == null) {
            Runnable sync = new Runnable() {
                @Override
                public void run() {
                    try {
                        NSIMCommService.getInstance().syncGroups(null);
                    } catch (IOException e) {
                        // the connection finds the failure again on its next call
                    }
                    EventBus.getDefault().post(new NSGroupChangeEvent());
                }
            };
            if (!NSIMCommService.getInstance().post(sync)) {
                EventBus.getDefault().post(new NSGroupChangeEvent());
            }
            return;
        }
        NSGetGroupInfoRsp rsp = new NSGetGroupInfoRsp();
        rsp.setRes(0);
        rsp.setGroupInfoList(NSGroupSqlManager.getInstance().getShowGroups());
        reply(handler, WHAT_GET_ALL_GROUP, rsp);
    }

    /**
     * Stores groups as the IM server gives them (the group's row, its members, its notices and who
     * read them), each replacing the stored one; a new group gets its conversation row, a renamed one
     * its new name. A group of groupIds that the server no longer gives the user (he left or was
     * removed, or it was dismissed) leaves the store, its conversation and its open chat.
     */
    public void saveGroups(com.alibaba.fastjson.JSONArray groups, com.alibaba.fastjson.JSONArray groupIds) {
        List<Long> gone = new ArrayList<>();
        for (int i = 0; groupIds != null && i < groupIds.size(); i++) {
            gone.add(groupIds.getLong(i));
        }
        for (int i = 0; i < groups.size(); i++) {
            com.alibaba.fastjson.JSONObject group = groups.getJSONObject(i);
            long groupId = group.getJSONObject("group").getLongValue("groupid");
            gone.remove(groupId);
            NSGroupSqlManager.getInstance().deleteGroup(groupId);
            NSIMDBHelper.insert(getDb(), NSIMDBHelper.TABLE_GROUP, new com.alibaba.fastjson.JSONArray(
                    Collections.<Object>singletonList(group.getJSONObject("group"))));
            NSIMDBHelper.insert(getDb(), NSIMDBHelper.TABLE_GROUP_MEMBER, group.getJSONArray("members"));
            NSIMDBHelper.insert(getDb(), NSIMDBHelper.TABLE_GROUP_NOTICE, group.getJSONArray("notices"));
            NSIMDBHelper.insert(getDb(), NSIMDBHelper.TABLE_GROUP_NOTICE_READ, group.getJSONArray("reads"));
            String name = NSGroupSqlManager.getInstance().getGroupInfoById(groupId).getDisplayName();
            NSIThreadInfo threadInfo = NSConversationSqlManager.getInstance().querySessionById(groupId);
            if (threadInfo == null) {
                threadInfo = new NSIThreadInfo();
                threadInfo.setThread_sessionId(groupId);
                threadInfo.setSessionType(1);
                threadInfo.setLastMessage("");
                threadInfo.setTime(System.currentTimeMillis());
            } else if (name.equals(threadInfo.getSessionName())) {
                threadInfo = null;
            }
            if (threadInfo != null) {
                threadInfo.setSessionName(name);
                NSConversationSqlManager.getInstance().saveSession(threadInfo);
            }
            notifyGroupChanged(groupId);
            EventBus.getDefault().post(new NSRefreshGroupInfoEvent(groupId));
        }
        for (Long groupId : gone) {
            NSGroupSqlManager.getInstance().deleteGroup(groupId);
            NSConversationSqlManager.getInstance().updateSessionShow(groupId);
            EventBus.getDefault().post(new NSDelGroupRefreshEvent(groupId));
            EventBus.getDefault().post(new NSGroupChangeEvent());
        }
    }

    /**
     * Sends the stored group (its row and members) to the IM server.
     */
    public void uploadGroup(long groupId) {
        String[] args = new String[]{String.valueOf(groupId)};
        com.alibaba.fastjson.JSONArray rows = NSIMDBHelper.toJson(getDb().query(NSIMDBHelper.TABLE_GROUP, null, "groupid = ?", args,
                null, null, null));
        if (rows.isEmpty()) {
            return;
        }
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("group", rows.getJSONObject(0));
        params.put("members", NSIMDBHelper.toJson(getDb().query(NSIMDBHelper.TABLE_GROUP_MEMBER, null, "groupid = ?", args,
                null, null, "rowid")));
        NSIMCommService.getInstance().request("setgroup", params);
    }

    /**
     * Sends the stored notice to the IM server (a new one, or a changed one replacing it).
     */
    public void uploadNotice(String noticeId) {
        com.alibaba.fastjson.JSONArray rows = NSIMDBHelper.toJson(getDb().query(NSIMDBHelper.TABLE_GROUP_NOTICE, null, "noticeid = ?",
                new String[]{noticeId}, null, null, null));
        if (!rows.isEmpty()) {
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("notice", rows.getJSONObject(0));
            NSIMCommService.getInstance().request("setnotice", params);
        }
    }

    /**
     * Makes exactly newAdmins the group's admins; type 0 added, 1 removed the changed members.
     * Answered with the group's modifyType and an NSModifyGroupInfoRsp.
     */
    public void setGroupAdmins(Context context, NSGroupInfo groupInfo, List<Long> newAdmins, int type,
                               List<NSGroupMembersInfo> changedMembers, Handler handler) {
        groupInfo.setAdmins(new ArrayList<>(newAdmins));
        NSGroupSqlManager.getInstance().saveGroupInfo(groupInfo);
        NSGroupMemberManager.getInstance().setGroupAdmins(groupInfo.getGroupid(), newAdmins);
        uploadGroup(groupInfo.getGroupid());
        groupInfo.resetGroupMembersInfos();
        NSModifyGroupInfoRsp rsp = new NSModifyGroupInfoRsp();
        rsp.setRes(0);
        rsp.setGroupInfo(groupInfo);
        reply(handler, groupInfo.getModifyType(), rsp);
        notifyGroupChanged(groupInfo.getGroupid());
    }

    /**
     * Tells the screens showing the group (and the group lists) that it changed.
     */
    public void notifyGroupChanged(long groupId) {
        NSGroupInfo groupInfo = NSGroupSqlManager.getInstance().getGroupInfoById(groupId);
        if (groupInfo != null) {
            EventBus.getDefault().post(new NSRefreshGroupSettingUIEvent(groupInfo));
        }
        EventBus.getDefault().post(new NSGroupChangeEvent());
    }

    /**
     * Stores a notice from noticeJson ("title", "content", "sendername") and answers its id: a new
     * one, or in place of the notice whose "noticeid" it carries (an edit).
     */
    public void createGroupNotice(JSONObject noticeJson, Handler handler, int reqType, long groupId) {
        String noticeId = NSIMJsonUtil.getString(noticeJson, "noticeid", UUID.randomUUID().toString());
        ContentValues values = new ContentValues();
        values.put("noticeid", noticeId);
        values.put("groupid", groupId);
        values.put("title", NSIMJsonUtil.getString(noticeJson, "title"));
        values.put("content", NSIMJsonUtil.getString(noticeJson, "content"));
        values.put("sendername", NSIMJsonUtil.getString(noticeJson, "sendername"));
        values.put("noticetime", System.currentTimeMillis());
        getDb().insertWithOnConflict(NSIMDBHelper.TABLE_GROUP_NOTICE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        uploadNotice(noticeId);
        NSModifyGroupNoticeRsp rsp = newRsp(reqType);
        rsp.setNoticeid(noticeId);
        reply(handler, reqType, rsp);
    }

    /**
     * The group's notices, newest first, each with its read count.
     */
    public void getGroupNoticeList(Handler handler, int reqType, long groupId) {
        List<NSGroupNoticeInfo> notices = new ArrayList<>();
        Cursor cursor = getDb().query(NSIMDBHelper.TABLE_GROUP_NOTICE, null, "groupid = ?", new String[]{String.valueOf(groupId)},
                null, null, "noticetime DESC");
        try {
            while (cursor.moveToNext()) {
                notices.add(readNotice(cursor));
            }
        } finally {
            cursor.close();
        }
        NSModifyGroupNoticeRsp rsp = newRsp(reqType);
        rsp.setNsGroupNoticeInfoList(notices);
        reply(handler, reqType, rsp);
    }

    /**
     * One notice with its read count; res 1207 when it was deleted.
     */
    public void getGroupNoticeDetail(String noticeId, Handler handler, int reqType, long groupId) {
        NSModifyGroupNoticeRsp rsp = newRsp(reqType);
        NSGroupNoticeInfo noticeInfo = queryNotice(noticeId);
        if (noticeInfo == null) {
            rsp.setRes(RES_NOTICE_DELETED);
        } else {
            rsp.setNoticeid(noticeId);
            rsp.setNsGroupNoticeInfo(noticeInfo);
        }
        reply(handler, reqType, rsp);
    }

    public void DeleteGroupNotice(String noticeId, Handler handler, int reqType, long groupId) {
        String[] args = new String[]{noticeId};
        getDb().delete(NSIMDBHelper.TABLE_GROUP_NOTICE, "noticeid = ?", args);
        getDb().delete(NSIMDBHelper.TABLE_GROUP_NOTICE_READ, "noticeid = ?", args);
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("groupid", groupId);
        params.put("noticeid", noticeId);
        NSIMCommService.getInstance().request("delnotice", params);
        NSModifyGroupNoticeRsp rsp = newRsp(reqType);
        rsp.setNoticeid(noticeId);
        reply(handler, reqType, rsp);
    }

    /**
     * Records that the logged-in user (userName) has read the notice.
     */
    public void setGroupNoticeRead(String noticeId, Handler handler, int reqType, long groupId, String userName) {
        ContentValues values = new ContentValues();
        values.put("noticeid", noticeId);
        values.put("memberid", NSIMGlobal.getInstance().getmAccountid());
        values.put("username", userName);
        getDb().insertWithOnConflict(NSIMDBHelper.TABLE_GROUP_NOTICE_READ, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        com.alibaba.fastjson.JSONObject read = new com.alibaba.fastjson.JSONObject();
        for (String key : values.keySet()) {
            read.put(key, values.get(key));
        }
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        params.put("groupid", groupId);
        params.put("read", read);
        NSIMCommService.getInstance().request("readnotice", params);
        NSModifyGroupNoticeRsp rsp = newRsp(reqType);
        rsp.setNoticeid(noticeId);
        reply(handler, reqType, rsp);
    }

    /**
     * The members who have read the notice.
     */
    public void getGroupNoticeReadMembers(String noticeId, Handler handler, int reqType, long groupId) {
        List<NSGroupMembersInfo> members = new ArrayList<>();
        Cursor cursor = getDb().query(NSIMDBHelper.TABLE_GROUP_NOTICE_READ, null, "noticeid = ?", new String[]{noticeId},
                null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                NSGroupMembersInfo member = new NSGroupMembersInfo();
                member.setOwn_groupid(groupId);
                member.setMemberid(cursor.getLong(cursor.getColumnIndex("memberid")));
                member.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                members.add(member);
            }
        } finally {
            cursor.close();
        }
        NSModifyGroupNoticeRsp rsp = newRsp(reqType);
        rsp.setNoticeid(noticeId);
        rsp.setReadMemberList(members);
        reply(handler, reqType, rsp);
    }

    /**
     * status 1 when the group has a notice the logged-in user has not read, else 0.
     */
    public void GetGroupNoticeRemindStatus(Handler handler, int reqType, long groupId) {
        Cursor cursor = getDb().rawQuery("SELECT COUNT(*) FROM " + NSIMDBHelper.TABLE_GROUP_NOTICE + " n WHERE n.groupid = ?"
                        + " AND NOT EXISTS (SELECT 1 FROM " + NSIMDBHelper.TABLE_GROUP_NOTICE_READ
                        + " r WHERE r.noticeid = n.noticeid AND r.memberid = ?)",
                new String[]{String.valueOf(groupId), String.valueOf(NSIMGlobal.getInstance().getmAccountid())});
        int unread = 0;
        try {
            if (cursor.moveToFirst()) {
                unread = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        NSModifyGroupNoticeRsp rsp = newRsp(reqType);
        rsp.setStatus(unread > 0 ? 1 : 0);
        reply(handler, reqType, rsp);
    }

    private NSGroupNoticeInfo queryNotice(String noticeId) {
        Cursor cursor = getDb().query(NSIMDBHelper.TABLE_GROUP_NOTICE, null, "noticeid = ?", new String[]{noticeId},
                null, null, null);
        try {
            return cursor.moveToFirst() ? readNotice(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private NSGroupNoticeInfo readNotice(Cursor cursor) {
        NSGroupNoticeInfo info = new NSGroupNoticeInfo();
        info.setNoticeid(cursor.getString(cursor.getColumnIndex("noticeid")));
        info.setGroupid(cursor.getLong(cursor.getColumnIndex("groupid")));
        info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        info.setContent(cursor.getString(cursor.getColumnIndex("content")));
        info.setSendername(cursor.getString(cursor.getColumnIndex("sendername")));
        info.setNoticetime(cursor.getLong(cursor.getColumnIndex("noticetime")));
        Cursor countCursor = getDb().rawQuery("SELECT COUNT(*) FROM " + NSIMDBHelper.TABLE_GROUP_NOTICE_READ + " WHERE noticeid = ?",
                new String[]{info.getNoticeid()});
        try {
            if (countCursor.moveToFirst()) {
                info.setReadcnt(countCursor.getInt(0));
            }
        } finally {
            countCursor.close();
        }
        return info;
    }

    private NSModifyGroupNoticeRsp newRsp(int reqType) {
        NSModifyGroupNoticeRsp rsp = new NSModifyGroupNoticeRsp();
        rsp.setReqType(reqType);
        rsp.setRes(0);
        return rsp;
    }

    private void reply(Handler handler, int what, Object obj) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(what);
        message.obj = obj;
        handler.sendMessage(message);
    }
}
