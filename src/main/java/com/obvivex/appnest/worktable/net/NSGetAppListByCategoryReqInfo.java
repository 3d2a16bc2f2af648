package com.obvivex.appnest.worktable.net;

/**
 * Body of the apps-of-a-category request: the category and the page, from 0.
 */
public class NSGetAppListByCategoryReqInfo {
    public String categoryid;
    public int index = 0;
}
