package com.obvivex.appnest.base.net.getchannellist.bean;

import java.util.List;

/**
 * Data of the channel list reply (fastjson): the recommended channels.
 */
public class NSGetChannelListRspInfo {
    private List<NSChannel> channels;

    public List<NSChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<NSChannel> channels) {
        this.channels = channels;
    }
}
