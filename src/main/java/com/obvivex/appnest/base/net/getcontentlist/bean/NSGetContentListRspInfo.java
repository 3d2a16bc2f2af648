package com.obvivex.appnest.base.net.getcontentlist.bean;

import java.util.List;

/**
 * Data of the channel content list reply (fastjson): the channels with their contents and the
 * server timestamp.
 */
public class NSGetContentListRspInfo {
    private long timestamp;
    private List<NSChannelDetail> channeldetails;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<NSChannelDetail> getChanneldetails() {
        return channeldetails;
    }

    public void setChanneldetails(List<NSChannelDetail> channeldetails) {
        this.channeldetails = channeldetails;
    }
}
