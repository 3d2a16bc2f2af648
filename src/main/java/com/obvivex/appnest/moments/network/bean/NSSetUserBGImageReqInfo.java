package com.obvivex.appnest.moments.network.bean;

import java.io.Serializable;

/**
 * Body of the user background request.
 */
public class NSSetUserBGImageReqInfo implements Serializable {
    private String bgImg;

    public NSSetUserBGImageReqInfo() {
    }

    public NSSetUserBGImageReqInfo(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }
}
