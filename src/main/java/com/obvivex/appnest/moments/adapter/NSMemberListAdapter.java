package com.obvivex.appnest.moments.adapter;

/**
 * The member list of a circle: a search bar, then the members with the owner tagged. It works as
 * the ownership transfer list does; only the listener type is the member list's own.
 */
public class NSMemberListAdapter extends NSAdminTransferAdapter {

    public interface OnItemClickListener extends NSAdminTransferAdapter.OnItemClickListener {
    }
}
