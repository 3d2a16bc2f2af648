package com.obvivex.appnest.moments.common;

import java.io.Serializable;

/**
 * A shared link: url, subject and which image of the share is shown (type).
 */
public class NSLinkInfo implements Serializable {
    private String url;
    private String subject;
    private int type;

    public NSLinkInfo(String url, String subject, int type) {
        this.url = url;
        this.subject = subject;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getSubject() {
        return subject;
    }

    public int getType() {
        return type;
    }
}
