package com.obvivex.appnest.moments.model;

import java.io.Serializable;

/**
 * A member of a circle as the follow-users reply lists it.
 */
public class NSFollowUser implements Serializable {
    private String uuid;
    private String username;
    private String fullName;
    private String photoId;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
}
