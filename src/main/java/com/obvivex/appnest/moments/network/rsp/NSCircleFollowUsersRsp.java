package com.obvivex.appnest.moments.network.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.moments.network.bean.NSCircleFollowUsersRspInfo;

import org.json.JSONObject;

/**
 * Reply of the circle members request; carries back the request's type, circle and owner.
 */
public class NSCircleFollowUsersRsp extends NSBaseResponseMsg {

    private NSCircleFollowUsersRspInfo circleFollowUsersRspInfo;
    private int type;
    private boolean unfollow;
    private String circleId;
    private String circleOwnerId;

    public NSCircleFollowUsersRsp() {
        setMsgno(1823);
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            circleFollowUsersRspInfo = JSON.parseObject(data.toString(), NSCircleFollowUsersRspInfo.class);
        }
    }

    public NSCircleFollowUsersRspInfo getCircleFollowUsersRspInfo() {
        return circleFollowUsersRspInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUnfollow() {
        return unfollow;
    }

    public void setUnfollow(boolean unfollow) {
        this.unfollow = unfollow;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleOwnerId() {
        return circleOwnerId;
    }

    public void setCircleOwnerId(String circleOwnerId) {
        this.circleOwnerId = circleOwnerId;
    }
}
