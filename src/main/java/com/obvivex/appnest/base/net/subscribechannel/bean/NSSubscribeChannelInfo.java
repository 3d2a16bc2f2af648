package com.obvivex.appnest.base.net.subscribechannel.bean;

/**
 * Body of the subscribe request (fastjson): the channel and type 1 = subscribe, 0 = unsubscribe.
 */
public class NSSubscribeChannelInfo {
    private String channelid;
    private int type;

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
