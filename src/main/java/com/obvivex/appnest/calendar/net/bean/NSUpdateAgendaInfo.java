package com.obvivex.appnest.calendar.net.bean;

/**
 * Body of the update-agenda request (fastjson): content, start and end day ("yyyy-MM-dd") and
 * time ("HH:mm"), reminder and repeat type, and the agenda to change.
 */
public class NSUpdateAgendaInfo {
    public String content;
    public String startdate;
    public String enddate;
    public String starttime;
    public String endtime;
    public int remindtype;
    public int repeattype;
    public String agendaid;
}
