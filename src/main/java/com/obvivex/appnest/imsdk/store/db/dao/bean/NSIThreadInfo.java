package com.obvivex.appnest.imsdk.store.db.dao.bean;

import com.obvivex.appnest.base.net.gettodolist.bean.NSAloneAppInfo;

import java.io.Serializable;

/**
 * One conversation row: the session (user or group id, sessionType 0 single / 1 group), its name,
 * last message and time, pinned (isTop 1), its unread received messages; extend3 "1" marks a session that is no longer valid. Meeting rows
 * (session 9010) carry the meeting fields and are kept in memory only.
 */
public class NSIThreadInfo implements Serializable {
    private long thread_sessionId;
    private String sessionName;
    private int sessionType;
    private String lastMessage;
    private long time;
    private String extend3;
    private int isTop;
    private int unreadCount;
    private boolean secretChat;
    private NSAloneAppInfo nsAloneAppInfo;
    private String meetingId;
    private String title;
    private String content;
    private boolean showJoin;

    public long getThread_sessionId() {
        return thread_sessionId;
    }

    public void setThread_sessionId(long thread_sessionId) {
        this.thread_sessionId = thread_sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getExtend3() {
        return extend3;
    }

    public void setExtend3(String extend3) {
        this.extend3 = extend3;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowJoin() {
        return showJoin;
    }

    public void setShowJoin(boolean showJoin) {
        this.showJoin = showJoin;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public boolean isSecretChat() {
        return secretChat;
    }

    public void setSecretChat(boolean secretChat) {
        this.secretChat = secretChat;
    }

    /**
     * The stand-alone app whose to-dos this row shows; null for chat rows.
     */
    public NSAloneAppInfo getNsAloneAppInfo() {
        return nsAloneAppInfo;
    }

    public void setNsAloneAppInfo(NSAloneAppInfo nsAloneAppInfo) {
        this.nsAloneAppInfo = nsAloneAppInfo;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
