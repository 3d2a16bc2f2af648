package com.obvivex.appnest.base.entity;

import java.util.List;

/**
 * Contact-select option for sharing: text (SHARE_TEXT), a news link (SHARE_NEWS) or images/files
 * (SHARE_IMAGE / SHARE_FILE). The image of a news link is a local file or a remote url, as imageType says.
 */
public class NSShareSelectOption extends NSContactSelectOption {

    public enum IMAGE_TYPE {
        LOCAL,      //本地图片
        REMOTE      //网络图片
    }

    private String text;
    private String url;
    private String subject;
    private String description;
    private String imageUrl;
    private IMAGE_TYPE imageType;
    private List<String> filePaths;
    private boolean fromWebView;

    public NSShareSelectOption(ACTION action, String text) {
        this.action = action;
        this.text = text;
    }

    public NSShareSelectOption(ACTION action, String url, String subject, String imageUrl, IMAGE_TYPE imageType) {
        this.action = action;
        this.url = url;
        this.subject = subject;
        this.imageUrl = imageUrl;
        this.imageType = imageType;
    }

    public NSShareSelectOption(ACTION action, List<String> filePaths) {
        this.action = action;
        this.filePaths = filePaths;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public IMAGE_TYPE getImageType() {
        return imageType;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public boolean isFromWebView() {
        return fromWebView;
    }

    public void setFromWebView(boolean fromWebView) {
        this.fromWebView = fromWebView;
    }
}
