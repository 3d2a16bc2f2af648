// Stand-in: replaces com.donkingliang.imageselector.entry.Image of a modified copy of the ImageSelector
// picker library (not served by a registry). Only the members the app uses: a picked image's (or
// video's) path, the thumbnail made for it, and for a video its duration in milliseconds.
package com.donkingliang.imageselector.entry;

import java.io.Serializable;

public class Image implements Serializable {

    private String path;

    public String thumbnailPath;

    public boolean isVideo;

    public long duration;

    public Image() {
    }

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
