package com.obvivex.appnest.channel.adapter;

import android.content.Context;

/**
 * Contents of a channel's history (server pages): the same rows as the channel content list.
 */
public class NSChannelHistoryContentAdapter extends NSChannelContentAdapter {

    public NSChannelHistoryContentAdapter(Context context) {
        super(context);
    }
}
