package com.obvivex.appnest.worktable.net;

/**
 * Body of the app store list request: the page to get, from 0.
 */
public class NSGetApplistReqInfo {
    public int appindex = 0;
}
