package com.obvivex.appnest.message.bean.group;

import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;

import java.util.List;

/**
 * One section of the group list ("groups I manage" / "groups I joined") with its groups.
 */
public class NSGroupBean {
    private String title;
    private List<NSGroupInfo> groupInfos;

    public NSGroupBean(String title, List<NSGroupInfo> groupInfos) {
        this.title = title;
        this.groupInfos = groupInfos;
    }

    public String getTitle() {
        return title;
    }

    public List<NSGroupInfo> getGroupInfos() {
        return groupInfos;
    }
}
