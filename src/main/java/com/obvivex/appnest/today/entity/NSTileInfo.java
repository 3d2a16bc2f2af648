/*
 * Plain data holder for one tile on the shared bundle base type; the tile config page matches
 * tiles by tabUuid and keeps an integer height beside the per-platform height strings.
 */
package com.obvivex.appnest.today.entity;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * tile entity class
 */
public class NSTileInfo extends NSBaseBundleInfo {
   public String tabUuid;
    public String tabName;
    public String tabRemark;
    public String tabUrl;
    public String tabWeight;
    public String iconUrl;
    public String tabHeightIos;
    public String tabHeightAndroid;
    public int tabHeight;
}
