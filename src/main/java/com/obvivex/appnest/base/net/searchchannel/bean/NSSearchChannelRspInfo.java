package com.obvivex.appnest.base.net.searchchannel.bean;

import com.obvivex.appnest.base.net.getchannellist.bean.NSChannel;
import java.util.List;

/**
 * Data of the channel search reply (fastjson): the matching channels.
 */
public class NSSearchChannelRspInfo {
    private List<NSChannel> channels;

    public List<NSChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<NSChannel> channels) {
        this.channels = channels;
    }
}
