package com.obvivex.appnest.base.view.recyclerview.listener;

/**
 * Called by NSRefreshRecyclerView when the list asks for a refresh at its top.
 */
public interface NSOnRefreshListener {

    void onRefresh();
}
