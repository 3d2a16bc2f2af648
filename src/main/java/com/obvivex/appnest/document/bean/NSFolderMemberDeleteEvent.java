package com.obvivex.appnest.document.bean;

/**
 * Posted when a member is removed from a folder's operator list.
 */
public class NSFolderMemberDeleteEvent {
    public String useruuid;

    public NSFolderMemberDeleteEvent(String useruuid) {
        this.useruuid = useruuid;
    }
}
