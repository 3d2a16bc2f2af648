package com.obvivex.appnest.worktable.recyclerview;

/**
 * 工作台列表项：列表按 viewType 选择布局，按 itemId 区分条目。
 */
public interface NSWorktableBaseRecyclerItem {

    int getViewType();

    long getItemId();
}
