package com.obvivex.appnest.imsdk.event;

/**
 * A group change chosen on a sub screen, for the group settings screen to send: type 10111 notice
 * (extend is the notice text), 10112 name, 10113 new creator.
 */
public class NSModifyGroupInfoEvent {
    private int type;
    private long creator;
    private String extend;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public String getExtend() {
        return extend;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
