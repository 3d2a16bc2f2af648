package com.obvivex.appnest.base.event.meeting;

import java.util.List;

/**
 * The current meetings, for the message list: an empty list means there is none.
 */
public class NSMeetingToImEvent {
    private List<Meeting> meetingList;

    public NSMeetingToImEvent(List<Meeting> meetingList) {
        this.meetingList = meetingList;
    }

    public List<Meeting> getMeetingList() {
        return meetingList;
    }

    public static class Meeting {
        private String meetingId;
        private String title;
        private String content;
        private boolean showJoin;

        public Meeting(String meetingId, String title, String content, boolean showJoin) {
            this.meetingId = meetingId;
            this.title = title;
            this.content = content;
            this.showJoin = showJoin;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isShowJoin() {
            return showJoin;
        }
    }
}
