/*
 * Mutable event payload carrying one app id, its download progress and a context.
 */
package com.obvivex.appnest.base.event;

import android.content.Context;

/**
 * App下载进度变化的通知事件
 */

public class NSAppDownloadStateEvent {
    public float percent = 0.0f; //进度
    public String appid;
    public Context context;
}
