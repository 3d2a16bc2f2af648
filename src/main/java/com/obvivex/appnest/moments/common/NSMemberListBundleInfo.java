package com.obvivex.appnest.moments.common;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.moments.model.NSFollowUser;
import java.util.List;

/**
 * Bundle of the member list page: first page of members, their total, the circle and its owner.
 */
public class NSMemberListBundleInfo extends NSBaseBundleInfo {
    private List<NSFollowUser> followUsers;
    private int total;
    private String ownerId;
    private String circleId;

    public NSMemberListBundleInfo(List<NSFollowUser> followUsers, int total, String ownerId, String circleId) {
        this.followUsers = followUsers;
        this.total = total;
        this.ownerId = ownerId;
        this.circleId = circleId;
    }

    public List<NSFollowUser> getFollowUsers() {
        return followUsers;
    }

    public int getTotal() {
        return total;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getCircleId() {
        return circleId;
    }
}
