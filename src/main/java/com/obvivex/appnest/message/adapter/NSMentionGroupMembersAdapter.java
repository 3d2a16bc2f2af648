package com.obvivex.appnest.message.adapter;

import android.app.Activity;

/**
 * Member rows of the @-mention picker (including the "@all" row the picker puts first).
 */
public class NSMentionGroupMembersAdapter extends NSGroupMembersAdapter {

    public NSMentionGroupMembersAdapter(Activity activity) {
        super(activity, 0);
    }
}
