package com.obvivex.appnest.imsdk.store.msg;

/**
 * A local video or GIF whose thumbnail is made by NSMediaLoadThreadManager; cursorId is the
 * MediaStore id.
 */
public class NSMediaItem {

    public enum TYPE {
        VIDEO, GIF
    }

    public String thumbnailPath;
    public String mediaPath;
    public String cursorId;
    public TYPE type;
}
