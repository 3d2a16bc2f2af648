package com.obvivex.appnest.document.bean;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * An entry of the cloud disk, a folder or a document; rootfolderid is the top folder it lies in,
 * itemSelect its selection in a list.
 */
public class NSFile extends NSBaseBundleInfo {
    public String rootfolderid;
    public boolean itemSelect;
}
