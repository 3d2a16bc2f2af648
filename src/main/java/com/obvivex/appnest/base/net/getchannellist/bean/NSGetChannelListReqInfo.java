package com.obvivex.appnest.base.net.getchannellist.bean;

/**
 * Body of the channel list request (fastjson): no members.
 */
public class NSGetChannelListReqInfo {
}
