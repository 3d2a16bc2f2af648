package com.obvivex.appnest.base.net.userinfo.bean;

/**
 * Body of the moments user info request: empty, the session tells the user.
 */
public class NSUserInfoReqInfo {
}
