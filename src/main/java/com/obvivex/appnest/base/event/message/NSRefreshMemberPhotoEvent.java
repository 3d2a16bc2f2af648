package com.obvivex.appnest.base.event.message;

/**
 * A member's photo changed: pages showing it redraw.
 */
public class NSRefreshMemberPhotoEvent {
    private long imAccount;
    private String photoId;

    public NSRefreshMemberPhotoEvent(long imAccount, String photoId) {
        this.imAccount = imAccount;
        this.photoId = photoId;
    }
}
