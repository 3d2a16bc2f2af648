package com.obvivex.appnest.contact.model;

/**
 * Body of the member search (fastjson): the text, the page size and the page index (from 1).
 */
public class NSSearchMemberReqInfo {
    private String condition;
    private int size = 20;
    private int from;

    public NSSearchMemberReqInfo() {
    }

    public NSSearchMemberReqInfo(String condition, int size, int from) {
        this.condition = condition;
        this.size = size;
        this.from = from;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getSize() {
        return size;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
