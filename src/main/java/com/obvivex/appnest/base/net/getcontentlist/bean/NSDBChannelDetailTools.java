package com.obvivex.appnest.base.net.getcontentlist.bean;

import com.obvivex.appnest.base.db.dao.NSDBBaseTools;

import java.util.List;

/**
 * 资讯频道表操作
 */
public class NSDBChannelDetailTools extends NSDBBaseTools<NSChannelDetail> {
    private static NSDBChannelDetailTools mInstance;

    private NSDBChannelDetailTools() {
        super(NSChannelDetail.class);
    }

    public static synchronized NSDBChannelDetailTools getInstance() {
        if (mInstance == null) {
            mInstance = new NSDBChannelDetailTools();
        }
        return mInstance;
    }

    public List<NSChannelDetail> queryChannelDetailById(String channelid) {
        return query(NSChannelDetailDao.Properties.Channelid.eq(channelid));
    }
}
