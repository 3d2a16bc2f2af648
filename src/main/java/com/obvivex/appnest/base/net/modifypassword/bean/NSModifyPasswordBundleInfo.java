package com.obvivex.appnest.base.net.modifypassword.bean;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * Bundle of the modify password page; type 2 = forced change required by the policies.
 */
public class NSModifyPasswordBundleInfo extends NSBaseBundleInfo {
    public int type;
}
