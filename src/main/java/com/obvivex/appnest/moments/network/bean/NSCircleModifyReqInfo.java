package com.obvivex.appnest.moments.network.bean;

import java.io.Serializable;

/**
 * Body of the circle modify request.
 */
public class NSCircleModifyReqInfo implements Serializable {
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
