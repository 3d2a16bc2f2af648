/*
 * Plain data holder for one app entry on the shared bundle base type, with public launch, version,
 * name, artwork, type, flag and order fields and no behaviour.
 */
package com.obvivex.appnest.today.entity;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * app entity class
 */
public class NSTodayAppInfo extends NSBaseBundleInfo {
    public String startparam;
    public String appversion;
    public String appname;
    public String appactivity;
    public String appid;
    public String applatestversion;
    public int apptype;
    public String artworkurl;
    public int isstartparam;
    public int installedtosandbox;
    public int apporder;
}
