package com.obvivex.appnest.base.net.gethistorycontents.bean;

import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetail;

/**
 * Data of the history contents reply (fastjson): the channel with one page of contents, and hasmore (0 = last page).
 */
public class NSGetHistoryContentsRspInfo {
    private int hasmore;
    private NSChannelDetail channeldetail;

    public int getHasmore() {
        return hasmore;
    }

    public void setHasmore(int hasmore) {
        this.hasmore = hasmore;
    }

    public NSChannelDetail getChanneldetail() {
        return channeldetail;
    }

    public void setChanneldetail(NSChannelDetail channeldetail) {
        this.channeldetail = channeldetail;
    }
}
