package com.obvivex.appnest.base.view.recyclerview.listener;

/**
 * Called by NSRefreshRecyclerView when the list is scrolled to its last row.
 */
public interface NSOnLoadMoreListener {

    void onLoadMore();
}
