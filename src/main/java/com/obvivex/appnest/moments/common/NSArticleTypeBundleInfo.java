package com.obvivex.appnest.moments.common;

import com.donkingliang.imageselector.entry.Image;
import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.entity.NSCircleInfo;
import com.obvivex.appnest.maplocation.bean.NSLocationInfo;
import com.obvivex.appnest.videorecord.model.NSVideoInfo;

import java.util.List;

/**
 * Bundle of the add article page: what kind of article is written, in which circle, and what it starts
 * with (picked images, a recorded video, a location or a shared link).
 */
public class NSArticleTypeBundleInfo extends NSBaseBundleInfo {

    public enum TYPE {
        TEXT, PICTURE, CAMERA, VIDEO
    }

    private TYPE type;
    private NSCircleInfo currentCircleInfo;
    private List<Image> images;
    private NSVideoInfo videoInfo;
    private NSLocationInfo locationInfo;
    private NSLinkInfo linkInfo;

    public NSArticleTypeBundleInfo(TYPE type, NSCircleInfo currentCircleInfo) {
        this.type = type;
        this.currentCircleInfo = currentCircleInfo;
    }

    public NSArticleTypeBundleInfo(TYPE type, NSCircleInfo currentCircleInfo, List<Image> images) {
        this(type, currentCircleInfo);
        this.images = images;
    }

    public NSArticleTypeBundleInfo(TYPE type, NSCircleInfo currentCircleInfo, NSVideoInfo videoInfo) {
        this(type, currentCircleInfo);
        this.videoInfo = videoInfo;
    }

    public NSArticleTypeBundleInfo(TYPE type, NSCircleInfo currentCircleInfo, NSLocationInfo locationInfo) {
        this(type, currentCircleInfo);
        this.locationInfo = locationInfo;
    }

    public NSArticleTypeBundleInfo(TYPE type, NSCircleInfo currentCircleInfo, NSLinkInfo linkInfo) {
        this(type, currentCircleInfo);
        this.linkInfo = linkInfo;
    }

    public TYPE getType() {
        return type;
    }

    public NSCircleInfo getCurrentCircleInfo() {
        return currentCircleInfo;
    }

    public List<Image> getImages() {
        return images;
    }

    public NSVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public NSLocationInfo getLocationInfo() {
        return locationInfo;
    }

    public NSLinkInfo getLinkInfo() {
        return linkInfo;
    }
}
