package com.obvivex.appnest.base.net.agendamessages.bean;

/**
 * Body of the calendar assistant messages request (fastjson): messages older than timestamp (0 =
 * newest), page size.
 */
public class NSAgendaMessagesReqInfo {
    private long timestamp;
    private int size;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
