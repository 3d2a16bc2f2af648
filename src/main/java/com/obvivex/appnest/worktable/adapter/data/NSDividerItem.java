package com.obvivex.appnest.worktable.adapter.data;

/**
 * Gap between the blocks of the worktable list. Each divider gets its own id.
 */
public class NSDividerItem extends NSWorktableItem {

    private static long sNextId = Long.MIN_VALUE;

    private final long itemId;

    public NSDividerItem() {
        itemId = sNextId++;
    }

    @Override
    public int getViewType() {
        return TYPE_DIVIDER;
    }

    @Override
    public long getItemId() {
        return itemId;
    }
}
