package com.obvivex.appnest.moments.event;


/**
 * Posted by the member list page with the new member total.
 */
public class NSMemberListEvent {
    private int total;

    public NSMemberListEvent(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }
}
