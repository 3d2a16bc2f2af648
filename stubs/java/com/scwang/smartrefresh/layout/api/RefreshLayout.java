// Stand-in: replaces com.scwang.smartrefresh.layout.api.RefreshLayout of SmartRefreshLayout 1.x, which no
// Maven registry serves. Only the members the app calls; SmartRefreshLayout implements it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setRefreshHeader(MaterialHeader header);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /**
     * Opens the header and runs the refresh listener after delayed ms; false when a refresh is
     * running or refreshing is off.
     */
    boolean autoRefresh(int delayed);

    RefreshState getState();

    RefreshLayout finishRefresh();

    /**
     * Pure scroll mode: no refresh, the content only scrolls and over-scrolls.
     */
    RefreshLayout setEnablePureScrollMode(boolean enabled);

    RefreshLayout setEnableOverScrollBounce(boolean enabled);

    RefreshLayout setEnableOverScrollDrag(boolean enabled);

    RefreshLayout setEnableNestedScroll(boolean enabled);
}
