/*
 * Holds the tile configurations returned by the tab configs call.
 */
package com.obvivex.appnest.today.net;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.today.entity.NSTileInfo;

import java.util.List;

public class NSGetTabConfigsResponseInfo extends NSBaseBundleInfo {
    public List<NSTileInfo> tabConfigs;
}
