/*
 * Carries one page of today apps plus a hasMore flag returned by the server.
 */
package com.obvivex.appnest.today.net;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.today.entity.NSTodayAppInfo;

import java.util.List;

public class NSGetNormalAppListResponseInfo extends NSBaseBundleInfo {
    public int hasMore;
    public List<NSTodayAppInfo> applist;
}
