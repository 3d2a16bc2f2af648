package com.obvivex.appnest.more.net.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Data of the collection list reply (fastjson): a page of favourites, newest first, and the
 * timestamp to send for the next page.
 */
public class NSGetCollectionListRspInfo {
    @JSONField(name = "timestamp")
    public long timestamp;
    @JSONField(name = "collectioninfos")
    public List<NSCollectionInfo> collectionInfos;
}
