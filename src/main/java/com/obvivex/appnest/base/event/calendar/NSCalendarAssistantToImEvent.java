package com.obvivex.appnest.base.event.calendar;

/**
 * Calendar assistant state for the message list: whether there is a new message and the newest one.
 */
public class NSCalendarAssistantToImEvent {
    private boolean newMessage;
    private String agendaId;
    private String title;
    private long timestamp;

    public boolean isNewMessage() {
        return newMessage;
    }

    public void setNewMessage(boolean newMessage) {
        this.newMessage = newMessage;
    }

    public String getAgendaId() {
        return agendaId;
    }

    public void setAgendaId(String agendaId) {
        this.agendaId = agendaId;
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
}
