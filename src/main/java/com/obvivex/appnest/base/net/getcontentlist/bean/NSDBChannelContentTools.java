package com.obvivex.appnest.base.net.getcontentlist.bean;

import com.obvivex.appnest.base.db.dao.NSDBBaseTools;

import java.util.List;

/**
 * 资讯内容表操作
 */
public class NSDBChannelContentTools extends NSDBBaseTools<NSChannelContent> {
    private static NSDBChannelContentTools mInstance;

    private NSDBChannelContentTools() {
        super(NSChannelContent.class);
    }

    public static synchronized NSDBChannelContentTools getInstance() {
        if (mInstance == null) {
            mInstance = new NSDBChannelContentTools();
        }
        return mInstance;
    }

    public List<NSChannelContent> queryChannelContentById(String contentid) {
        return query(NSChannelContentDao.Properties.Contentid.eq(contentid));
    }

    public void deleteByChannelId(String channelid) {
        delete(NSChannelContentDao.Properties.Channelid.eq(channelid));
    }

    /**
     * 删除时间不晚于 timestamp 的资讯
     */
    public void deleteLeTimestamp(long timestamp) {
        delete(NSChannelContentDao.Properties.Timestamp.le(timestamp));
    }
}
