package com.obvivex.appnest.base.net.concernlist.bean;

/**
 * Body of the followed circles request: empty, the session tells the user.
 */
public class NSConcernListReqInfo {
}
