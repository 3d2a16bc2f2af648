package com.obvivex.appnest.worktable.adapter.data;

import com.obvivex.appnest.worktable.net.NSGetTemplateRsp;

/**
 * The broadcast block: texts shown in turn.
 */
public class NSBroadcastItem extends NSWorktableItem {

    private NSGetTemplateRsp.BroadcastInfo broadcastInfo;

    public NSBroadcastItem(NSGetTemplateRsp.BroadcastInfo broadcastInfo) {
        this.broadcastInfo = broadcastInfo;
    }

    public NSGetTemplateRsp.BroadcastInfo getBroadcastInfo() {
        return broadcastInfo;
    }

    @Override
    public int getViewType() {
        return TYPE_BROADCAST;
    }

    @Override
    public long getItemId() {
        return "broadcast".hashCode();
    }
}
