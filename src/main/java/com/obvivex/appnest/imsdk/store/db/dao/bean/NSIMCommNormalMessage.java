package com.obvivex.appnest.imsdk.store.db.dao.bean;

import java.io.Serializable;

/**
 * One chat message as stored locally: session (the other user or the group), sender, body type
 * (1 text, 2 image, 4 cloud file, ...) and the body text; file bodies keep their file name.
 * messagestate is 1 while queued for the server, 0 once sent, -1 when the server refused it; read_status
 * is 1 once a received message has been read here, or an own message by the other side. msgId is the
 * local row's id as read from the store and the server's id on the IM connection; localseq is always
 * the local row's id. mime names the body type on the connection (NSContentParser); primsg 1 marks a
 * secret chat's message.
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
    private Long localseq;
    private long receiver;
    private String mime;
    private int primsg;
    private int send_status;
    private String extend3;
    private String extend4;
    private int mediadownloadstatus;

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

    public int getMessagestate() {
        return messagestate;
    }

    public int getRead_status() {
        return read_status;
    }

    public Long getLocalseq() {
        return localseq;
    }

    public void setLocalseq(Long localseq) {
        this.localseq = localseq;
    }

    /**
     * The user or group the message was sent to.
     */
    public long getReceiver() {
        return receiver;
    }

    public void setReceiver(long receiver) {
        this.receiver = receiver;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public int getPrimsg() {
        return primsg;
    }

    public void setPrimsg(int primsg) {
        this.primsg = primsg;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public void setExtend3(String extend3) {
        this.extend3 = extend3;
    }

    public void setExtend4(String extend4) {
        this.extend4 = extend4;
    }

    public void setMediadownloadstatus(int mediadownloadstatus) {
        this.mediadownloadstatus = mediadownloadstatus;
    }
}
