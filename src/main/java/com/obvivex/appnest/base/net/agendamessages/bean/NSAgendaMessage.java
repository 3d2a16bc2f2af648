package com.obvivex.appnest.base.net.agendamessages.bean;

/**
 * A calendar assistant message (fastjson): agenda id, title, time, the agenda content and the
 * calendar app that owns it (attached locally by app code).
 */
public class NSAgendaMessage {
    private String agendaid;
    private String title;
    private long timestamp;
    private AgendaContent agendaconent;
    private NSCalendarAppInfo calendarAppInfo;

    /**
     * Content of the agenda; appcode names the calendar app it belongs to.
     */
    public static class AgendaContent {
        private String appcode;

        public String getAppcode() {
            return appcode;
        }

        public void setAppcode(String appcode) {
            this.appcode = appcode;
        }
    }

    public String getAgendaid() {
        return agendaid;
    }

    public void setAgendaid(String agendaid) {
        this.agendaid = agendaid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public AgendaContent getAgendaconent() {
        return agendaconent;
    }

    public void setAgendaconent(AgendaContent agendaconent) {
        this.agendaconent = agendaconent;
    }

    public NSCalendarAppInfo getCalendarAppInfo() {
        return calendarAppInfo;
    }

    public void setCalendarAppInfo(NSCalendarAppInfo calendarAppInfo) {
        this.calendarAppInfo = calendarAppInfo;
    }
}
