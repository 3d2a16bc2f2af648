package com.obvivex.appnest.base.net.setcollection.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Data of the set collection reply (fastjson): the ids of the new collections, in the order of the
 * request's setcollectioninfos.
 */
public class NSSetCollectionRspInfo {
    @JSONField(name = "collectionids")
    public String[] collectionIdList;
}
