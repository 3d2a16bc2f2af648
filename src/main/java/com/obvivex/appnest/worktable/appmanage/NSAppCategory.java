package com.obvivex.appnest.worktable.appmanage;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * A category of the app store (fastjson): id and name. Also the window bundle of the app search
 * page (search within the category).
 */
public class NSAppCategory extends NSBaseBundleInfo {
    public String categoryid;
    public String categoryname;

    public NSAppCategory() {
    }

    public NSAppCategory(String categoryid) {
        this.categoryid = categoryid;
    }
}
