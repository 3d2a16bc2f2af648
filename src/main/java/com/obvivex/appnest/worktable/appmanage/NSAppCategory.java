package com.obvivex.appnest.worktable.appmanage;

import java.io.Serializable;

/**
 * A category of the app store (fastjson): id and name.
 */
public class NSAppCategory implements Serializable {
    public String categoryid;
    public String categoryname;

    public NSAppCategory() {
    }

    public NSAppCategory(String categoryid) {
        this.categoryid = categoryid;
    }
}
