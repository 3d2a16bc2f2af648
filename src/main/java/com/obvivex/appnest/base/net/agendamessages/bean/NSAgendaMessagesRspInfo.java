package com.obvivex.appnest.base.net.agendamessages.bean;

import java.util.List;

/**
 * Data of the calendar assistant messages reply (fastjson): the messages and the calendar apps they
 * refer to.
 */
public class NSAgendaMessagesRspInfo {
    private List<NSAgendaMessage> messages;
    private List<NSCalendarAppInfo> calendarappinfos;

    public List<NSAgendaMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<NSAgendaMessage> messages) {
        this.messages = messages;
    }

    public List<NSCalendarAppInfo> getCalendarappinfos() {
        return calendarappinfos;
    }

    public void setCalendarappinfos(List<NSCalendarAppInfo> calendarappinfos) {
        this.calendarappinfos = calendarappinfos;
    }
}
