package com.obvivex.appnest.worktable.adapter.data;

import com.obvivex.appnest.worktable.net.NSGetTemplateRsp;

/**
 * A news row (a channel content).
 */
public class NSNewsItem extends NSWorktableItem {

    private NSGetTemplateRsp.NewsItem newsItem;

    public NSNewsItem(NSGetTemplateRsp.NewsItem newsItem) {
        this.newsItem = newsItem;
    }

    public NSGetTemplateRsp.NewsItem getNewsItem() {
        return newsItem;
    }

    @Override
    public int getViewType() {
        return TYPE_NEWS;
    }

    @Override
    public long getItemId() {
        return ("news" + (newsItem.data == null ? "" : newsItem.data.message_uuid)).hashCode();
    }
}
