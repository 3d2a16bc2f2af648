package com.obvivex.appnest.base.entity;

import java.io.Serializable;

/**
 * A moments circle's details as the server returns them (fastjson): id, name, description (remark) and cover
 * image file id.
 */
public class NSCircleDetail implements Serializable {
    private String circleId;
    private String circleName;
    private String remark;
    private String coverImg;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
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

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }
}
