package com.obvivex.appnest.imsdk.event;

import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;

import java.util.List;

/**
 * Posted when the offline messages are fetched, with the sessions they updated.
 */
public class NSGetOfflineMsgsEndRefreshEvent {
    private List<NSIThreadInfo> updateNSIThreadInfoList;

    public NSGetOfflineMsgsEndRefreshEvent(List<NSIThreadInfo> updateNSIThreadInfoList) {
        this.updateNSIThreadInfoList = updateNSIThreadInfoList;
    }

    public List<NSIThreadInfo> getUpdateNSIThreadInfoList() {
        return updateNSIThreadInfoList;
    }
}
