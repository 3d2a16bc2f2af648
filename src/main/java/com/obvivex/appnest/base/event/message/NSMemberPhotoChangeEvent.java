package com.obvivex.appnest.base.event.message;

/**
 * A member's photo id as last seen; IM compares it with its cached one.
 */
public class NSMemberPhotoChangeEvent {
    private long imAccount;
    private String photoId;

    public NSMemberPhotoChangeEvent(long imAccount, String photoId) {
        this.imAccount = imAccount;
        this.photoId = photoId;
    }

    public long getImAccount() {
        return imAccount;
    }

    public String getPhotoId() {
        return photoId;
    }
}
