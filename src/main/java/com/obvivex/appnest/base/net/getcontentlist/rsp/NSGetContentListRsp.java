package com.obvivex.appnest.base.net.getcontentlist.rsp;

import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSGetContentListRspInfo;
import com.obvivex.appnest.base.event.push.NSChannelPushEvent;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;

import org.json.JSONObject;

/**
 * Reply of the channel content list request: the channels with their new contents and the server
 * timestamp.
 */
public class NSGetContentListRsp extends NSBaseResponseMsg {

    private NSGetContentListRspInfo info;
    /** The push that asked for this refresh; its content is opened once the list is saved. */
    protected NSChannelPushEvent nsChannelPushEvent;

    public NSGetContentListRsp() {
        setMsgno(1704);
    }

    public void setNsChannelPushEvent(NSChannelPushEvent nsChannelPushEvent) {
        this.nsChannelPushEvent = nsChannelPushEvent;
    }

    public NSGetContentListRspInfo getInfo() {
        return info;
    }

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            info = JSON.parseObject(data.toString(), NSGetContentListRspInfo.class);
        }
    }
}
