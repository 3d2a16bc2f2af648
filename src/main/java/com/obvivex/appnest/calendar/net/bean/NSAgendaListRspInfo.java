package com.obvivex.appnest.calendar.net.bean;

import com.obvivex.appnest.base.bean.NSAgendaInfo;

import java.util.ArrayList;

/**
 * Data of the agenda list reply (fastjson): single agendas and repeating agendas.
 */
public class NSAgendaListRspInfo {
    public ArrayList<NSAgendaInfo> events;
    public ArrayList<NSAgendaInfo> loopevents;
}
