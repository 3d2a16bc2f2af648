package com.obvivex.appnest.moments.network.bean;

import java.io.Serializable;

/**
 * Body of the circle background request.
 */
public class NSSetBGImageReqInfo implements Serializable {
    private String bgImg;
    private String circleId;

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }
}
