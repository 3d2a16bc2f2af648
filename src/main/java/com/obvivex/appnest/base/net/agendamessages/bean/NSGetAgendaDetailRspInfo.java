package com.obvivex.appnest.base.net.agendamessages.bean;

/**
 * Data of the agenda detail reply (fastjson): the agenda and the calendar app that owns it.
 */
public class NSGetAgendaDetailRspInfo {
    public AgendaInfo agendaInfo;
    public NSCalendarAppInfo calendarappinfo;

    /**
     * The agenda: its id and the param handed to the calendar app as scheme.
     */
    public static class AgendaInfo {
        public String agendaid;
        public String param;
    }
}
