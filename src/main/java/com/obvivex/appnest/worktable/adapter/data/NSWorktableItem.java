package com.obvivex.appnest.worktable.adapter.data;

import com.obvivex.appnest.worktable.recyclerview.NSWorktableBaseRecyclerItem;

/**
 * One row of the worktable list. The view type picks the holder; the item id is taken from the
 * content, so the same banner, category, app or news keeps its id across rebuilds.
 */
public abstract class NSWorktableItem implements NSWorktableBaseRecyclerItem {

    public static final int TYPE_DIVIDER = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_BROADCAST = 2;
    public static final int TYPE_CATEGORY = 3;
    public static final int TYPE_DESK_APP = 4;
    public static final int TYPE_NEWS = 5;
}
