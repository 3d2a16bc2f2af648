package com.obvivex.appnest.channel.data;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * Bundle of the channel content detail and comments pages.
 */
public class NSChannelContentParam extends NSBaseBundleInfo {
    private String contentId;
    private String contentUrl;
    private String contentTitle;
    private String summary;
    private String imageUrl;
    private String channelName;

    public NSChannelContentParam(String contentId, String contentUrl, String contentTitle, String summary,
                                 String imageUrl, String channelName) {
        this.contentId = contentId;
        this.contentUrl = contentUrl;
        this.contentTitle = contentTitle;
        this.summary = summary;
        this.imageUrl = imageUrl;
        this.channelName = channelName;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getChannelName() {
        return channelName;
    }
}
