package com.obvivex.appnest.moments.network.bean;

import java.io.Serializable;

/**
 * Reply of the circle create request.
 */
public class NSCircleCreateRspInfo implements Serializable {
    private String circleId;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }
}
