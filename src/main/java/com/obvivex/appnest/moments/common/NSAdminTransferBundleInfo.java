package com.obvivex.appnest.moments.common;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.moments.model.NSFollowUser;
import java.util.List;

/**
 * Bundle of the ownership transfer page.
 */
public class NSAdminTransferBundleInfo extends NSBaseBundleInfo {
    private int totalPeople;
    private List<NSFollowUser> followUsers;
    private String circleId;
    private String circleOwnerId;
    private boolean unfollow;
    private String fromFragmentTag;

    public NSAdminTransferBundleInfo(int totalPeople, List<NSFollowUser> followUsers, String circleId, String circleOwnerId, boolean unfollow, String fromFragmentTag) {
        this.totalPeople = totalPeople;
        this.followUsers = followUsers;
        this.circleId = circleId;
        this.circleOwnerId = circleOwnerId;
        this.unfollow = unfollow;
        this.fromFragmentTag = fromFragmentTag;
    }

    public int getTotalPeople() {
        return totalPeople;
    }

    public List<NSFollowUser> getFollowUsers() {
        return followUsers;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleOwnerId() {
        return circleOwnerId;
    }

    public boolean isUnfollow() {
        return unfollow;
    }

    public String getFromFragmentTag() {
        return fromFragmentTag;
    }
}
