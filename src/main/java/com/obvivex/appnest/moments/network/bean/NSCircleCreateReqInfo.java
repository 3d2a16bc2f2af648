package com.obvivex.appnest.moments.network.bean;

import java.io.Serializable;

/**
 * Body of the circle create request.
 */
public class NSCircleCreateReqInfo implements Serializable {
    private String circleName;
    private String remark;
    private int type;
    private String coverImg;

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
}
