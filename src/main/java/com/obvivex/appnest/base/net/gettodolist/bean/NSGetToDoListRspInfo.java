package com.obvivex.appnest.base.net.gettodolist.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the to-do list reply (fastjson): the to-dos, the apps whose to-dos are shown alone, and the server timestamp.
 */
public class NSGetToDoListRspInfo {
    private long timestamp;
    private List<NSToDoInfo> todoinfos;
    private ArrayList<NSAloneAppInfo> aloneapps;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<NSToDoInfo> getTodoinfos() {
        return todoinfos;
    }

    public void setTodoinfos(List<NSToDoInfo> todoinfos) {
        this.todoinfos = todoinfos;
    }

    public ArrayList<NSAloneAppInfo> getAloneapps() {
        return aloneapps;
    }

    public void setAloneapps(ArrayList<NSAloneAppInfo> aloneapps) {
        this.aloneapps = aloneapps;
    }
}
