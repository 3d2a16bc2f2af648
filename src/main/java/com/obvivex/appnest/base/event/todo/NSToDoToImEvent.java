package com.obvivex.appnest.base.event.todo;

import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The to-do module's newest state, for the message list: the newest to-do of the apps listed together
 * (the to-do entry), and the newest to-do of each app shown alone (an entry of its own).
 */
public class NSToDoToImEvent {
    private long timestamp;
    private String title;
    private List<NSToDoInfo> aloneAppToDos = new ArrayList<>();

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<NSToDoInfo> getAloneAppToDos() {
        return aloneAppToDos;
    }
}
