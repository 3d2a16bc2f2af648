package com.obvivex.appnest.base.net.checknotice.bean;

import java.util.List;

/**
 * Body of the notice check request (fastjson): ids of the notices to check.
 */
public class NSCheckNoticeReqInfo {
    private List<String> noticeids;

    public List<String> getNoticeids() {
        return noticeids;
    }

    public void setNoticeids(List<String> noticeids) {
        this.noticeids = noticeids;
    }
}
