package com.obvivex.appnest.moments.network.rsp;

import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the circle transfer request; carries the new owner.
 */
public class NSCircleTransferRsp extends NSBaseResponseMsg {
    private String newOwnerId;
    private String newOwnerName;

    public NSCircleTransferRsp() {
        setMsgno(1821);
    }

    public String getNewOwnerId() {
        return newOwnerId;
    }

    public void setNewOwnerId(String newOwnerId) {
        this.newOwnerId = newOwnerId;
    }

    public String getNewOwnerName() {
        return newOwnerName;
    }

    public void setNewOwnerName(String newOwnerName) {
        this.newOwnerName = newOwnerName;
    }
}
