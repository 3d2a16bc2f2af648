package com.obvivex.appnest.calendar.net.bean;

/**
 * Body of the create-agenda request (fastjson): content, start and end day ("yyyy-MM-dd") and
 * time ("HH:mm"), reminder and repeat type, and the user whose calendar gets it.
 */
public class NSCreateAgendaInfo {
    public String content;
    public String startdate;
    public String enddate;
    public String starttime;
    public String endtime;
    public int remindtype;
    public int repeattype;
    public String useruuid;
}
