/*
 * Payload for creating a meeting: the owner's uuid, a meeting name, and invitee lists of uuids and
 * IM accounts.
 */
package com.obvivex.appnest.base.event.meeting;

import java.util.List;

public class NSCreateMeetingEvent {

    private String ownerUuid;
    private String meetingName;
    private List<String> uuidList;
    private List<Long> imAccountList;

    /**
     * Leaves every field null; fill them through the setters before posting.
     */
    public NSCreateMeetingEvent() {

    }

    /**
     * Stores both lists as given, without copying, so later changes the caller makes to them are
     * visible through the getters.
     */
    public NSCreateMeetingEvent(String ownerUuid, String meetingName, List<String> uuidList, List<Long> imAccountList) {
        this.ownerUuid = ownerUuid;
        this.meetingName = meetingName;
        this.uuidList = uuidList;
        this.imAccountList = imAccountList;
    }

    public String getOwnerUuid() {
        return ownerUuid;
    }

    public void setOwnerUuid(String ownerUuid) {
        this.ownerUuid = ownerUuid;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public List<String> getUuidList() {
        return uuidList;
    }

    public void setUuidList(List<String> uuidList) {
        this.uuidList = uuidList;
    }

    public List<Long> getImAccountList() {
        return imAccountList;
    }

    public void setImAccountList(List<Long> imAccountList) {
        this.imAccountList = imAccountList;
    }
}
