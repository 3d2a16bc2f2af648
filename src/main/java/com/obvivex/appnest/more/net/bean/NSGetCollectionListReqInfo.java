package com.obvivex.appnest.more.net.bean;

/**
 * Body of the collection list request (fastjson): favourites older than timestamp (0 = newest),
 * of one stored collectiontype (0 = all), whose text contains keyword (empty = any), at most size.
 */
public class NSGetCollectionListReqInfo {
    private long timestamp;
    private int collectiontype;
    private String keyword;
    private int size;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCollectiontype() {
        return collectiontype;
    }

    public void setCollectiontype(int collectiontype) {
        this.collectiontype = collectiontype;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
