package com.obvivex.appnest.moments.event;


/**
 * Posted when the circle ownership has been transferred.
 */
public class NSAdminTransferEvent {
    private int total;
    private String circleId;
    private String newOwnerId;
    private String newOwnerName;
    private boolean unfollow;
    private String fromFragmentTag;

    public NSAdminTransferEvent(int total, String circleId, String newOwnerId, String newOwnerName, boolean unfollow, String fromFragmentTag) {
        this.total = total;
        this.circleId = circleId;
        this.newOwnerId = newOwnerId;
        this.newOwnerName = newOwnerName;
        this.unfollow = unfollow;
        this.fromFragmentTag = fromFragmentTag;
    }

    public int getTotal() {
        return total;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getNewOwnerId() {
        return newOwnerId;
    }

    public String getNewOwnerName() {
        return newOwnerName;
    }

    public boolean isUnfollow() {
        return unfollow;
    }

    public String getFromFragmentTag() {
        return fromFragmentTag;
    }
}
