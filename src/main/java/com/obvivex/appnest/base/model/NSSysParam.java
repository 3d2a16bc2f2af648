package com.obvivex.appnest.base.model;

/**
 * Device and system values gathered once by NSGlobal.init.
 */
public class NSSysParam {
    public String mOsType;
    public int mIsPad;
    public String mNetwork;
    public String mOsVersion;
    public String mHsetname;
    public String mHsetmodel;
    public String mClientid;
    public String mWifimac;
}
