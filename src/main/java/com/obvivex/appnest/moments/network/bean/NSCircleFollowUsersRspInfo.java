package com.obvivex.appnest.moments.network.bean;

import com.obvivex.appnest.moments.model.NSFollowUser;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of the circle members request.
 */
public class NSCircleFollowUsersRspInfo implements Serializable {
    private int total;
    private List<NSFollowUser> followUsers;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<NSFollowUser> getFollowUsers() {
        return followUsers;
    }

    public void setFollowUsers(List<NSFollowUser> followUsers) {
        this.followUsers = followUsers;
    }
}
