package com.obvivex.appnest.refreshlayout;

/**
 * Callbacks of NSTwinklingRefreshLayout. Override the ones needed.
 */
public abstract class NSRefreshListenerAdapter {

    /**
     * The header was pulled far enough and released. End it with finishRefreshing().
     */
    public void onRefresh(NSTwinklingRefreshLayout refreshLayout) {
    }

    /**
     * The footer was pulled far enough and released, or the list reached its end with auto
     * load-more on. End it with finishLoadmore().
     */
    public void onLoadMore(NSTwinklingRefreshLayout refreshLayout) {
    }

    /**
     * A pull-up was released before it was far enough to load more.
     */
    public void onLoadmoreCanceled() {
    }
}
