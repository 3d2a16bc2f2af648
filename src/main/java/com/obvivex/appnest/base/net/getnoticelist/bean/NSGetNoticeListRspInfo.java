package com.obvivex.appnest.base.net.getnoticelist.bean;

import java.util.List;

/**
 * Data of the notice list reply (fastjson): the notices and the server timestamp.
 */
public class NSGetNoticeListRspInfo {
    private long timestamp;
    private List<NSNoticeInfo> noticelist;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<NSNoticeInfo> getNoticelist() {
        return noticelist;
    }

    public void setNoticelist(List<NSNoticeInfo> noticelist) {
        this.noticelist = noticelist;
    }
}
