package com.obvivex.appnest.imsdk.store.db.dao.bean;

import java.io.Serializable;

/**
 * One chat message as stored locally: session (the other user or the group), sender, body type
 * (1 text, 2 image, 4 cloud file, ...) and the body text; messagestate 0 while queued for the
 * server, read_status 1 once the other side has read it; file bodies keep their file name.
 */
public class NSIMCommNormalMessage implements Serializable {
    private long msgId;
    private long sessionId;
    private int isgroup;
    private long sender;
    private String senderName;
    private int messagebodytype;
    private String content;
    private long time;
    private String filename;
    private String keyWord;
    private int messagestate;
    private int read_status;

    public long getMsgid() {
        return msgId;
    }

    public void setMsgid(long msgId) {
        this.msgId = msgId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getIsgroup() {
        return isgroup;
    }

    public void setIsgroup(int isgroup) {
        this.isgroup = isgroup;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getMessagebodytype() {
        return messagebodytype;
    }

    public void setMessagebodytype(int messagebodytype) {
        this.messagebodytype = messagebodytype;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * The search word this message was found by (for highlighting); not stored.
     */
    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setMessagestate(int messagestate) {
        this.messagestate = messagestate;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }
}
