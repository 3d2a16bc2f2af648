package com.obvivex.appnest.base.entity;

import java.io.Serializable;

/**
 * A moments circle as listed by the server (fastjson): id, type, cover image file id, name, description
 * (remark) and the owner's user id.
 */
public class NSCircleInfo implements Serializable {
    private String circleId;
    private int type;
    private String coverImg;
    private String circleName;
    private String remark;
    private String ownerId;

    public NSCircleInfo() {
    }

    public NSCircleInfo(String circleId, int type, String coverImg, String circleName, String remark, String ownerId) {
        this.circleId = circleId;
        this.type = type;
        this.coverImg = coverImg;
        this.circleName = circleName;
        this.remark = remark;
        this.ownerId = ownerId;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
