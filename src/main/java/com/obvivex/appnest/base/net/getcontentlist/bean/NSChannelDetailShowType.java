package com.obvivex.appnest.base.net.getcontentlist.bean;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * Bundle of the channel page: where it was opened from.
 */
public class NSChannelDetailShowType extends NSBaseBundleInfo {
    private int channelShowType;
    public static final int CHANNEL_SHOW_TYPE_MESSAGE = 0;
    public static final int CHANNEL_SHOW_TYPE_CONTACT = 1;


    public int getChannelShowType() {
        return channelShowType;
    }

    public void setChannelShowType(int channelShowType) {
        this.channelShowType = channelShowType;
    }
}
