package com.obvivex.appnest.base.message.bean;

import java.util.List;

/**
 * 要发送的一条消息：接收方（单人或群，accountType 0 为个人、1 为群）、发送方和消息内容。
 * 文本用 text；链接消息用 url、title、desc 和 imageUrl（网络图）或 linkImage（本地图）；
 * 图片/文件分享用 sharedFilePaths，每个路径发成一条消息。
 */
public class NSSendMessageInfo {

    public enum MESSAGETYPE {
        LINKMSG
    }

    private long receiver;
    private String receivername;
    private int receiverPositionLevel;
    private int accountType;
    private long sender;
    private String senderName;
    private MESSAGETYPE messagetype;
    private String text;
    private String url;
    private String title;
    private String desc;
    private String imageUrl;
    private String linkImage;
    private List<String> sharedFilePaths;
    private String extend;
    private int isPrivate;

    public long getReceiver() {
        return receiver;
    }

    public void setReceiver(long receiver) {
        this.receiver = receiver;
    }

    public String getReceivername() {
        return receivername;
    }

    public void setReceivername(String receivername) {
        this.receivername = receivername;
    }

    public void setReceiverPositionLevel(int receiverPositionLevel) {
        this.receiverPositionLevel = receiverPositionLevel;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setMessagetype(MESSAGETYPE messagetype) {
        this.messagetype = messagetype;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkImage() {
        return linkImage;
    }

    public void setLinkImage(String linkImage) {
        this.linkImage = linkImage;
    }

    public List<String> getSharedFilePaths() {
        return sharedFilePaths;
    }

    public void setSharedFilePaths(List<String> sharedFilePaths) {
        this.sharedFilePaths = sharedFilePaths;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }
}
