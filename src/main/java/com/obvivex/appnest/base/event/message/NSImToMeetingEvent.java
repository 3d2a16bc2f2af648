package com.obvivex.appnest.base.event.message;

import com.obvivex.appnest.base.bean.NSSysappType;

import java.util.HashMap;
import java.util.List;

/**
 * Meeting system messages received by IM, for the meeting module: the messages' params grouped by meeting
 * message type.
 */
public class NSImToMeetingEvent {
    private HashMap<NSSysappType, List<String>> meetingHashMap;

    public HashMap<NSSysappType, List<String>> getMeetingHashMap() {
        return meetingHashMap;
    }

    public void setMeetingHashMap(HashMap<NSSysappType, List<String>> meetingHashMap) {
        this.meetingHashMap = meetingHashMap;
    }
}
