package com.obvivex.appnest.more.net.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One favourite (collection) of the list reply (fastjson). collectiontype is the stored type, as
 * the set collection request gives it: 1 image, 2 video, 3 file, 4 article, 5 location, 6 text,
 * 7 voice, 8 contact card, 9 share (news link). content is that type's JSON object, as a string.
 */
public class NSCollectionInfo implements Serializable {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_FILE = 3;
    public static final int TYPE_ARTICLE = 4;
    public static final int TYPE_LOCATION = 5;
    public static final int TYPE_TEXT = 6;
    public static final int TYPE_VOICE = 7;
    public static final int TYPE_CONTACT_CARD = 8;
    public static final int TYPE_SHARE = 9;

    @JSONField(name = "collectionid")
    private String collectionId;
    @JSONField(name = "collectiontime")
    private long collectionTime;
    @JSONField(name = "collectiontype")
    private int collectionType;
    @JSONField(name = "fromusername")
    private String fromUserName;
    @JSONField(name = "content")
    private String content;

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public long getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }

    public int getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
