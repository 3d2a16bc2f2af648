// Stand-in: replaces com.scwang.smartrefresh.layout.listener.OnRefreshListener of SmartRefreshLayout 1.x,
// which no Maven registry serves.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
