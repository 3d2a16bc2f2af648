package com.obvivex.appnest.more.net.bean;

/**
 * Body of the delete collection (favourite) request (fastjson): the id of the favourite.
 */
public class NSDeleteCollectionReqInfo {
    private String collectionid;

    public String getCollectionid() {
        return collectionid;
    }

    public void setCollectionId(String collectionId) {
        this.collectionid = collectionId;
    }
}
