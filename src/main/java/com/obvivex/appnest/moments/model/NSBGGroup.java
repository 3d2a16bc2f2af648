package com.obvivex.appnest.moments.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group of background images offered by the server.
 */
public class NSBGGroup implements Serializable {
    private String groupName;
    private List<BGImage> bgImages;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<BGImage> getBgImages() {
        return bgImages;
    }

    public void setBgImages(List<BGImage> bgImages) {
        this.bgImages = bgImages;
    }

    public static class BGImage implements Serializable {
        private String bgImg;

        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }
    }
}
